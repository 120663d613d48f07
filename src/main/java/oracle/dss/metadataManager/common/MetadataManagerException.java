package oracle.dss.metadataManager.common;

/**
 * Thrown when the metadata of the OLAP server cannot be read.
 */
public class MetadataManagerException extends Exception
{
  /**
   * @param message the message
   */
  public MetadataManagerException(String message)
  {
    // Keeps the message for getMessage; the exception carries no cause.
    super(message);
  }
}
