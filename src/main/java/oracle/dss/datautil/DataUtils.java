package oracle.dss.datautil;

import javax.swing.JLabel;

/**
 * Helpers shared by the builders' panels and models.
 */
public class DataUtils
{
  /**
   * Makes a label for a text.
   *
   * @param text      the label's text
   * @param alignment the horizontal alignment, a <code>SwingConstants</code> value
   * @return the label
   */
  public static JLabel getLabel(String text, int alignment)
  {
    // An alignment that is not a valid horizontal SwingConstants value makes JLabel throw
    // IllegalArgumentException.
    return new JLabel(text, alignment);
  }

  /**
   * Returns an object's text.
   *
   * @param obj the object, possibly <code>null</code>
   * @return <code>obj.toString()</code>, or <code>null</code> for <code>null</code>
   */
  public static String _makeString(Object obj)
  {
    // null gives null here, not the text "null" that String.valueOf would give.
    return (obj == null) ? null : obj.toString();
  }
}
