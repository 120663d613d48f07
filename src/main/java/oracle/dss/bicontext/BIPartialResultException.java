package oracle.dss.bicontext;

import javax.naming.PartialResultException;

/**
 * Thrown when a <code>BIContext</code> reports a partial result.
 * The message is the text of an error code in a resource bundle.
 */
public class BIPartialResultException extends PartialResultException
{
  /**
   * @param bundle the resource bundle class that holds the message
   * @param code   the error code, the message's key
   * @param params the message parameters, may be null
   */
  public BIPartialResultException(Class bundle, String code, Object[] params)
  {
    // The text is in the default locale; an unknown code makes this constructor throw
    // MissingResourceException.
    super(BINamingException.formatMessage(bundle, code, params, null));
  }
}
