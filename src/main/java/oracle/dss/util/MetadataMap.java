package oracle.dss.util;

/**
 * The metadata types that a reader of a <code>DataAccess</code> asks for.
 */
public class MetadataMap {
  private String[] m_types;

  /**
   * @param types the metadata types, for instance <code>value</code> and the label types
   */
  public MetadataMap(String[] types) {
    // The array is kept as given, not copied, so later changes to it show here.
    m_types = types;
  }
}
