package oracle.dss.util;

/**
 * Receives the errors, log messages and trace messages of a bean.
 */
public interface ErrorHandler
{
  /**
   * Reports an error.
   *
   * @param e      the error
   * @param source the name of the class that reports it
   * @param method the name of the method that reports it
   */
  public void error(Throwable e, String source, String method);

  /**
   * Logs a message.
   *
   * @param message the message
   * @param source  the name of the class that logs it
   * @param method  the name of the method that logs it
   */
  public void log(String message, String source, String method);

  /**
   * Traces a message.
   *
   * @param message the message
   * @param source  the name of the class that traces it
   * @param method  the name of the method that traces it
   */
  public void trace(String message, String source, String method);
}
