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
   * @return the measures
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public MDMeasure[] getMeasures() throws MetadataManagerException;

  /**
   * @param uniqueID a measure's unique ID, or <code>null</code>
   * @return the measure, or <code>null</code>
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public MDMeasure getMeasureByUniqueID(String uniqueID) throws MetadataManagerException;
}
