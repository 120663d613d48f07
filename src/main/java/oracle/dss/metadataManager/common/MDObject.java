package oracle.dss.metadataManager.common;

import java.util.Hashtable;

/**
 * A metadata object of the OLAP server: a unique ID and its labels by label type
 * (for instance "longName", "mediumName", "shortName").
 */
public class MDObject
{
  private String m_uniqueID;
  private Hashtable m_labels = new Hashtable();

  /**
   * @param uniqueID the object's unique ID
   * @param label    its label, used for every label type that has none of its own
   */
  public MDObject(String uniqueID, String label)
  {
    m_uniqueID = uniqueID;
    // Needed because a Hashtable takes no null key or value. With no default label, toString falls
    // back to the unique ID.
    if (label != null)
      m_labels.put("", label);
  }

  /**
   * @return the object's unique ID
   */
  public String getUniqueID()
  {
    return m_uniqueID;
  }

  /**
   * Sets the label of one label type.
   *
   * @param labelType the label type
   * @param label     the label
   */
  public void setLabel(String labelType, String label)
  {
    m_labels.put(labelType, label);
  }

  /**
   * @param labelType the label type
   * @return the label of that type, else the default label, else the unique ID
   */
  public String toString(String labelType)
  {
    // A null type skips the lookup, which a Hashtable would reject. For example, a default label
    // "Sales" with shortName "Sls" gives "Sls" for shortName and "Sales" for longName.
    Object label = (labelType == null) ? null : m_labels.get(labelType);
    if (label == null)
      label = m_labels.get("");
    return (label == null) ? m_uniqueID : (String)label;
  }

  /**
   * @return the default label, else the unique ID
   */
  public String toString()
  {
    return toString(null);
  }
}
