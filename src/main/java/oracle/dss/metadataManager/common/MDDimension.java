package oracle.dss.metadataManager.common;

import java.util.Vector;

/**
 * A dimension with its hierarchies.
 */
public class MDDimension extends MDObject
{
  private boolean m_time;
  private Vector m_hierarchies = new Vector();

  /**
   * @param uniqueID the dimension's unique ID
   * @param label    its label
   * @param time     whether this is a time dimension
   */
  public MDDimension(String uniqueID, String label, boolean time)
  {
    super(uniqueID, label);
    m_time = time;
  }

  /**
   * @return whether this is a time dimension
   */
  public boolean isTimeDimension()
  {
    return m_time;
  }

  /**
   * Adds a hierarchy; the first one added is the default hierarchy.
   *
   * @param hierarchy the hierarchy
   */
  public void addHierarchy(MDHierarchy hierarchy)
  {
    // Hierarchies stay in the order they were added, so the first one added stays first.
    m_hierarchies.addElement(hierarchy);
  }

  /**
   * @return the hierarchies, the default one first
   */
  public Vector getHierarchies()
  {
    // Returns the list itself, not a copy; changes to it change the dimension.
    return m_hierarchies;
  }
}
