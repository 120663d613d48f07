package oracle.dss.datautil.client;

/**
 * Thrown when a builder's view cannot exchange data with what it edits.
 */
public class DataUtilException extends Exception
{
  /**
   * @param message the message
   */
  public DataUtilException(String message)
  {
    // Keeps the message for getMessage; the exception carries no cause.
    super(message);
  }
}
