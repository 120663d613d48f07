package oracle.dss.metadataManager.common;

/**
 * A measure: its data type (for instance "DOUBLE", "INTEGER", "STRING") and the dimensions
 * it is dimensioned by.
 */
public class MDMeasure extends MDObject
{
  private String m_dataType;
  private String[] m_dimensions;

  /**
   * @param uniqueID   the measure's unique ID
   * @param label      its label
   * @param dataType   its data type
   * @param dimensions the unique IDs of its dimensions
   */
  public MDMeasure(String uniqueID, String label, String dataType, String[] dimensions)
  {
    super(uniqueID, label);
    // Compared as an exact string with the numeric type names in QueryBuilderUtils.
    m_dataType = dataType;
    // The array is kept as given, not copied, and getDimensions returns it, so changing it changes
    // the measure.
    m_dimensions = dimensions;
  }

  /**
   * @return the data type
   */
  public String getDataType()
  {
    return m_dataType;
  }

  /**
   * @return the unique IDs of the measure's dimensions
   */
  public String[] getDimensions()
  {
    return m_dimensions;
  }
}
