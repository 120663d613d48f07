package oracle.dss.metadataManager.common;

/**
 * The metadata of the OLAP server, as the builders read it.
 */
public interface MetadataManager
{
  /**
   * @return the dimensions
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public MDDimension[] getDimensions() throws MetadataManagerException;

  /**
   * @param uniqueID a dimension's unique ID
   * @return the dimension, or <code>null</code>
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public MDDimension getDimensionByUniqueID(String uniqueID) throws MetadataManagerException;

  /**
   * @param uniqueID a hierarchy's unique ID
   * @return the hierarchy, or <code>null</code>
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public MDHierarchy getHierarchyByUniqueID(String uniqueID) throws MetadataManagerException;

  /**
   * @return the measures; none unless the metadata holds measures
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public default MDMeasure[] getMeasures() throws MetadataManagerException
  {
    return new MDMeasure[0];
  }

  /**
   * @param uniqueID a measure's unique ID, or <code>null</code>
   * @return the measure of that ID among <code>getMeasures()</code>, or <code>null</code>
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public default MDMeasure getMeasureByUniqueID(String uniqueID) throws MetadataManagerException
  {
    MDMeasure[] measures = getMeasures();
    for (int i = 0; i < measures.length; i++)
    {
      if (measures[i].getUniqueID().equals(uniqueID))
        return measures[i];
    }
    return null;
  }
}
