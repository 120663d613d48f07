package oracle.dss.metadataManager.common;

/**
 * A level of a hierarchy.
 */
public class MDLevel extends MDObject
{
  /**
   * @param uniqueID the level's unique ID
   * @param label    its label
   */
  public MDLevel(String uniqueID, String label)
  {
    // Adds nothing to MDObject; only the type sets levels apart.
    super(uniqueID, label);
  }
}
