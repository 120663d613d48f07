/*
 * STAND-IN: replaces the string helpers of the outside UI toolkit's national language support,
 * which can't be had here. Reads the mnemonic marker '&' of a UI string ("&&" is a plain '&').
 */
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

/**
 * Mnemonic helpers for UI strings such as "&Qualify...".
 */
public class StringUtils
{
  /**
   * @param str a UI string, or <code>null</code>
   * @return the string without its mnemonic marker
   */
  public static String stripMnemonic(String str)
  {
    if (str == null)
      return null;
    int i = mnemonicIndex(str);
    return ((i < 0) ? str : str.substring(0, i - 1) + str.substring(i)).replace("&&", "&");
  }

  /**
   * @param str a UI string, or <code>null</code>
   * @return the key code of the character after the marker, or <code>KeyEvent.VK_UNDEFINED</code>
   */
  public static int getMnemonicKeyCode(String str)
  {
    int i = (str == null) ? -1 : mnemonicIndex(str);
    return (i < 0) ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(str.charAt(i));
  }

  /**
   * @return the index of the character after the first single '&', or -1
   */
  private static int mnemonicIndex(String str)
  {
    for (int i = 0; i < str.length() - 1; i++)
    {
      if (str.charAt(i) == '&')
      {
        if (str.charAt(i + 1) != '&')
          return i + 1;
        i++;
      }
    }
    return -1;
  }
}
