package oracle.dss.bicontext;

import javax.naming.NoInitialContextException;

/**
 * Thrown when a <code>BIContext</code> is given no initial context.
 * The message is the text of an error code in a resource bundle.
 */
public class BINoInitialContextException extends NoInitialContextException
{
  /**
   * @param bundle the resource bundle class that holds the message
   * @param code   the error code, the message's key
   * @param params the message parameters, may be null
   */
  public BINoInitialContextException(Class bundle, String code, Object[] params)
  {
    // The message uses the default locale. A missing code throws MissingResourceException from
    // this constructor.
    super(BINamingException.formatMessage(bundle, code, params, null));
  }
}
