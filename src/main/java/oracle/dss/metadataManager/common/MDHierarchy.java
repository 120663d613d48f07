package oracle.dss.metadataManager.common;

import java.util.Vector;

/**
 * A hierarchy of a dimension, with its levels from the top down.
 */
public class MDHierarchy extends MDObject
{
  private MDDimension m_dimension;
  private Vector m_levels = new Vector();

  /**
   * @param uniqueID  the hierarchy's unique ID
   * @param label     its label
   * @param dimension the dimension it belongs to
   */
  public MDHierarchy(String uniqueID, String label, MDDimension dimension)
  {
    super(uniqueID, label);
    // Does not add this hierarchy to the dimension; that takes addHierarchy.
    m_dimension = dimension;
  }

  /**
   * @return the dimension of this hierarchy
   */
  public MDDimension getDimension()
  {
    return m_dimension;
  }

  /**
   * Adds a level below the ones already there.
   *
   * @param level the level
   */
  public void addLevel(MDLevel level)
  {
    m_levels.addElement(level);
  }

  /**
   * @return the levels, from the top down
   */
  public Vector getLevels()
  {
    // Returns the list itself, not a copy; changes to it change the hierarchy.
    return m_levels;
  }
}
