package oracle.dss.persistence.persistencemanager.common;

import java.util.Locale;

import oracle.dss.bicontext.BINamingException;

/**
 * An unchecked error of the persistence manager. Its message is the text of an error code in a
 * resource bundle, formatted with the given parameters.
 */
public class PersistenceManagerRuntimeException extends RuntimeException
{
  /**
   * @param bundle the resource bundle class that holds the message
   * @param code   the error code, the message's key
   * @param params the message parameters, may be null
   * @param cause  the cause, may be null
   */
  public PersistenceManagerRuntimeException(Class bundle, String code, Object[] params, Throwable cause)
  {
    // Passes no locale: a message built with this constructor is formatted as a null locale asks.
    this(bundle, code, params, cause, null);
  }

  /**
   * @param bundle the resource bundle class that holds the message
   * @param code   the error code, the message's key
   * @param params the message parameters, may be null
   * @param locale the locale of the message, null for the default one
   */
  public PersistenceManagerRuntimeException(Class bundle, String code, Object[] params, Locale locale)
  {
    this(bundle, code, params, null, locale);
  }

  /**
   * @param bundle the resource bundle class that holds the message
   * @param code   the error code, the message's key
   * @param params the message parameters, may be null
   * @param cause  the cause, may be null
   * @param locale the locale of the message, null for the default one
   */
  public PersistenceManagerRuntimeException(Class bundle, String code, Object[] params,
                                            Throwable cause, Locale locale)
  {
    // The message is formatted once, here, in the given locale. getMessage later returns this text
    // whatever the default locale then is.
    super(BINamingException.formatMessage(bundle, code, params, locale), cause);
  }
}
