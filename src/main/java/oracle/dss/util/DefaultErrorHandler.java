package oracle.dss.util;

/**
 * The <code>ErrorHandler</code> used when the application sets none: prints errors and log
 * messages to the standard error stream; trace messages are printed only when the system
 * property <code>oracle.dss.trace</code> is <code>true</code>.
 */
public class DefaultErrorHandler implements ErrorHandler
{
  /**
   * @inheritDoc
   */
  public void error(Throwable e, String source, String method)
  {
    // String concatenation prints "null" for a null error, source or method instead of throwing.
    System.err.println("Error in " + source + "." + method + ": " + e);
  }

  /**
   * @inheritDoc
   */
  public void log(String message, String source, String method)
  {
    System.err.println(source + "." + method + ": " + message);
  }

  /**
   * @inheritDoc
   */
  public void trace(String message, String source, String method)
  {
    // Boolean.getBoolean reads the property on each call, so tracing follows it while running; a
    // missing property or any value but "true" (case ignored) prints nothing.
    if (Boolean.getBoolean("oracle.dss.trace"))
      System.err.println(source + "." + method + ": " + message);
  }
}
