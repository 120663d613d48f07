/*
 * STAND-IN: replaces the OLAP server, which can't be had here. It holds a small in-memory
 * cube that its caller builds (dimensions with their hierarchies and levels) and answers
 * the builders' metadata calls from it.
 * Its members (value, labels by label type, parent, level) are read by CubeQuery.
 * Its measures (unique ID, labels, data type, dimensions) are listed to the query builder.
 */
package olapstub;

import java.util.Vector;

import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDLevel;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.metadataManager.common.MetadataManager;

/**
 * An in-memory cube standing in for the OLAP server.
 */
public class InMemoryCube implements MetadataManager
{
  private Vector m_dimensions = new Vector();

  /**
   * Adds a dimension, with the hierarchies and levels it already holds.
   *
   * @param dimension the dimension
   */
  public void addDimension(MDDimension dimension)
  {
    m_dimensions.addElement(dimension);
  }

  public MDDimension[] getDimensions()
  {
    MDDimension[] dims = new MDDimension[m_dimensions.size()];
    m_dimensions.copyInto(dims);
    return dims;
  }

  public MDDimension getDimensionByUniqueID(String uniqueID)
  {
    for (int i = 0; i < m_dimensions.size(); i++)
    {
      MDDimension dim = (MDDimension)m_dimensions.elementAt(i);
      if (dim.getUniqueID().equals(uniqueID))
        return dim;
    }
    return null;
  }

  public MDHierarchy getHierarchyByUniqueID(String uniqueID)
  {
    for (int i = 0; i < m_dimensions.size(); i++)
    {
      Vector hiers = ((MDDimension)m_dimensions.elementAt(i)).getHierarchies();
      for (int j = 0; j < hiers.size(); j++)
      {
        MDHierarchy hier = (MDHierarchy)hiers.elementAt(j);
        if (hier.getUniqueID().equals(uniqueID))
          return hier;
      }
    }
    return null;
  }

  private Vector m_members = new Vector();

  /**
   * Adds a member of a dimension.
   *
   * @param dimension the dimension's unique ID
   * @param value     the member's value, unique in its dimension
   * @param parent    the parent's value, or <code>null</code> for a top member
   * @param level     the member's level
   * @param label     the member's label for every label type that has none of its own
   * @return the member, whose labels by label type can be set
   */
  public Member addMember(String dimension, String value, String parent, MDLevel level, String label)
  {
    Member member = new Member(dimension, value, parent, level, label);
    m_members.addElement(member);
    return member;
  }

  /**
   * @param dimension the dimension's unique ID
   * @param value     a member's value
   * @return the member, or <code>null</code>
   */
  public Member getMember(String dimension, String value)
  {
    for (int i = 0; i < m_members.size(); i++)
    {
      Member member = (Member)m_members.elementAt(i);
      if (member.m_dimension.equals(dimension) && member.getUniqueID().equals(value))
        return member;
    }
    return null;
  }

  /**
   * @param member a member
   * @return its children, in the order they were added
   */
  public Vector getChildren(Member member)
  {
    Vector children = new Vector();
    for (int i = 0; i < m_members.size(); i++)
    {
      Member child = (Member)m_members.elementAt(i);
      if (child.m_dimension.equals(member.m_dimension) && member.getUniqueID().equals(child.m_parent))
        children.addElement(child);
    }
    return children;
  }

  /**
   * A member: its value is its unique ID.
   */
  public static class Member extends MDObject
  {
    private String m_dimension;
    private String m_parent;
    private MDLevel m_level;
    private boolean m_calculated;

    private Member(String dimension, String value, String parent, MDLevel level, String label)
    {
      super(value, label);
      m_dimension = dimension;
      m_parent = parent;
      m_level = level;
    }

    /**
     * @return the dimension's unique ID
     */
    public String getDimension()
    {
      return m_dimension;
    }

    /**
     * @return the parent's value, or <code>null</code>
     */
    public String getParent()
    {
      return m_parent;
    }

    /**
     * @return the member's level
     */
    public MDLevel getLevel()
    {
      return m_level;
    }

    /**
     * @return whether the member is calculated
     */
    public boolean isCalculated()
    {
      return m_calculated;
    }

    /**
     * @param calculated whether the member is calculated
     */
    public void setCalculated(boolean calculated)
    {
      m_calculated = calculated;
    }
  }

  private Vector m_measures = new Vector();

  /**
   * Adds a measure.
   *
   * @param measure the measure
   */
  public void addMeasure(MDMeasure measure)
  {
    m_measures.addElement(measure);
  }

  public MDMeasure[] getMeasures()
  {
    MDMeasure[] measures = new MDMeasure[m_measures.size()];
    m_measures.copyInto(measures);
    return measures;
  }

  public MDMeasure getMeasureByUniqueID(String uniqueID)
  {
    for (int i = 0; i < m_measures.size(); i++)
    {
      MDMeasure measure = (MDMeasure)m_measures.elementAt(i);
      if (measure.getUniqueID().equals(uniqueID))
        return measure;
    }
    return null;
  }

  /**
   * @param dimension the dimension's unique ID
   * @return its members, in the order they were added
   */
  public Vector getMembers(String dimension)
  {
    Vector members = new Vector();
    for (int i = 0; i < m_members.size(); i++)
    {
      if (((Member)m_members.elementAt(i)).m_dimension.equals(dimension))
        members.addElement(m_members.elementAt(i));
    }
    return members;
  }
}
