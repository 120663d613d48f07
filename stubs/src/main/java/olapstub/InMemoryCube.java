/*
 * STAND-IN: replaces the OLAP server, which can't be had here. It holds a small in-memory
 * cube that its caller builds (dimensions with their hierarchies and levels) and answers
 * the builders' metadata calls from it.
 */
package olapstub;

import java.util.Vector;

import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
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
}
