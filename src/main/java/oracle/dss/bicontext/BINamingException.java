package oracle.dss.bicontext;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NamingException;

/**
 * A <code>NamingException</code> whose message is the text of an error code in a resource
 * bundle, formatted with the given parameters.
 */
public class BINamingException extends NamingException
{
  /**
   * @param bundle the resource bundle class that holds the message
   * @param code   the error code, the message's key
   * @param params the message parameters, may be null
   * @param locale the locale of the message, null for the default one
   * @param cause  the cause, may be null
   */
  public BINamingException(Class bundle, String code, Object[] params, Locale locale, Throwable cause)
  {
    super(formatMessage(bundle, code, params, locale));
    // NamingException has no constructor taking a cause, so the cause is set after construction.
    setRootCause(cause);
  }

  /**
   * Gets the text of an error code from a resource bundle and formats it with its parameters.
   *
   * @param bundle the resource bundle class
   * @param code   the error code
   * @param params the parameters, may be null
   * @param locale the locale, null for the default one
   * @return the message
   */
  public static String formatMessage(Class bundle, String code, Object[] params, Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();
    // A missing key throws MissingResourceException, so the exception is never built.
    String text = ResourceBundle.getBundle(bundle.getName(), locale).getString(code);
    // For text "File {0} not found" and params {"a.xml"} this gives "File a.xml not found". Null
    // params leave "{0}" as written, and a single quote in the text must be doubled.
    return new MessageFormat(text, locale).format(params);
  }
}
