package oracle.dss.calculation.client.calcBuilder;

import java.util.ResourceBundle;

/**
 * The calculation builder, which edits calculation steps through its step views. Here: its
 * strings.
 */
public class CalcBuilder
{
  private static final String s_bundleName =
    "oracle.dss.calculation.client.calcBuilder.resource.CalcBuilderBundle";

  /**
   * @param key the string's key
   * @return the builder's string for the key, in the default locale
   */
  public static String getIntlString(String key)
  {
    // The bundle is looked up on each call. A missing key throws MissingResourceException.
    return ResourceBundle.getBundle(s_bundleName).getString(key);
  }
}
