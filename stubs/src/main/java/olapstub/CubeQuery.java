/*
 * STAND-IN: replaces the OLAP server's query, which can't be had here. Its query accesses answer
 * from an InMemoryCube: the members of a selection's member steps with their metadata, drilling
 * a member list, and release; the QDRs of the cube's measures, and all members of a dimension.
 */
package olapstub;

import java.util.Hashtable;
import java.util.Vector;

import oracle.dss.datautil.Query;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * A query over an in-memory cube. Its data accesses have one edge with one layer, the
 * selection's dimension, holding the selected members in order.
 */
public class CubeQuery implements Query
{
  private InMemoryCube m_cube;

  /**
   * @param cube the cube the query reads
   */
  public CubeQuery(InMemoryCube cube)
  {
    m_cube = cube;
  }

  public QueryAccess createQueryAccess()
  {
    return new Access();
  }

  /**
   * Runs a selection's member steps by their actions; unknown members fail.
   */
  private Vector members(Selection selection)
  {
    Vector list = new Vector();
    for (int i = 0; i < selection.getStepCount(); i++)
    {
      if (!(selection.getStep(i) instanceof MemberStep))
        continue;
      MemberStep step = (MemberStep)selection.getStep(i);
      Vector stepMembers = new Vector();
      for (int j = 0; j < step.getMembers().size(); j++)
      {
        Object member = m_cube.getMember(selection.getDimension(), (String)step.getMembers().elementAt(j));
        if (member == null)
          throw new IllegalArgumentException("No member " + step.getMembers().elementAt(j) + " in " + selection.getDimension());
        stepMembers.addElement(member);
      }
      if (step.getAction() == Step.SELECT)
        list = stepMembers;
      else if (step.getAction() == Step.KEEP)
        list.retainAll(stepMembers);
      else
        list.removeAll(stepMembers);
      if (step.getAction() == Step.ADD)
        list.addAll(stepMembers);
    }
    return list;
  }

  private class Access implements QueryAccess
  {
    private Selection m_selection;
    private Vector m_drilled;
    private Vector m_dataAccesses = new Vector();

    public void setSelection(Selection selection)
    {
      m_selection = selection;
      m_drilled = null;
    }

    public DataAccess getDataAccess(Selection selection)
    {
      return new Data(selection.getDimension(), members(selection), m_dataAccesses);
    }

    public DataAccess getDataAccess(String dimension)
    {
      if (m_drilled == null)
        return getDataAccess(held(dimension));
      return new Data(dimension, m_drilled, m_dataAccesses);
    }

    public void drillList(String dimension, String value, int action, boolean hierarchical)
    {
      Vector list = (m_drilled == null) ? members(held(dimension)) : m_drilled;
      InMemoryCube.Member member = m_cube.getMember(dimension, value);
      if (member == null || !list.contains(member))
        throw new IllegalArgumentException("No member " + value + " in the list");
      if (action > 0)
      {
        Vector children = m_cube.getChildren(member);
        children.removeAll(list);
        int at = hierarchical ? list.indexOf(member) + 1 : list.size();
        list.addAll(at, children);
      }
      else
      {
        for (int i = list.size() - 1; i >= 0; i--)
          if (isAncestor(member, (InMemoryCube.Member)list.elementAt(i)))
            list.removeElementAt(i);
      }
      m_drilled = list;
    }

    public void release()
    {
      while (!m_dataAccesses.isEmpty())
        ((DataAccess)m_dataAccesses.lastElement()).release();
    }

    public OlapQDR getQDR(String measure, Hashtable members, String type)
    {
      MDMeasure[] measures = m_cube.getMeasures();
      int m = 0;
      while (m < measures.length && !measures[m].getUniqueID().equals(measure))
        m++;
      if (m == measures.length)
        throw new IllegalArgumentException("No measure " + measure);
      OlapQDR qdr = new OlapQDR();
      String[] dims = measures[m].getDimensions();
      for (int i = 0; i < dims.length; i++)
      {
        String name = "dimName".equals(type) ? dims[i] : m_cube.getDimensionByUniqueID(dims[i]).toString(type);
        qdr.setDimMember(name, (members == null) ? null : (String)members.get(dims[i]));
      }
      return qdr;
    }

    public DataAccess getDimensionMembers(String dimension)
    {
      return new Data(dimension, m_cube.getMembers(dimension), m_dataAccesses);
    }

    private Selection held(String dimension)
    {
      if (m_selection == null || !m_selection.getDimension().equals(dimension))
        throw new IllegalArgumentException("The query access holds no selection of " + dimension);
      return m_selection;
    }
  }

  private InMemoryCube.Member parent(InMemoryCube.Member member)
  {
    return (member.getParent() == null) ? null : m_cube.getMember(member.getDimension(), member.getParent());
  }

  private boolean isAncestor(InMemoryCube.Member ancestor, InMemoryCube.Member member)
  {
    for (InMemoryCube.Member m = parent(member); m != null; m = parent(m))
      if (m == ancestor)
        return true;
    return false;
  }

  /**
   * A list of members of a dimension, as one edge with one layer.
   */
  public class Data implements DataAccess
  {
    private String m_dimension;
    private Vector m_list;
    private Vector m_open;
    private boolean m_released;

    private Data(String dimension, Vector list, Vector open)
    {
      m_dimension = dimension;
      m_list = new Vector(list);
      m_open = open;
      m_open.addElement(this);
    }

    /**
     * @return whether the data access has been released
     */
    public boolean isReleased()
    {
      return m_released;
    }

    public int getEdgeCount()
    {
      return 1;
    }

    public int getLayerCount(int edge) throws EdgeOutOfRangeException
    {
      check(edge);
      return 1;
    }

    public Object getLayerMetadata(int edge, int layer, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException
    {
      check(edge, layer);
      return "dimName".equals(type) ? m_dimension : null;
    }

    public int getMemberSiblingCount(int edge, int[] slice, int layer) throws EdgeOutOfRangeException, LayerOutOfRangeException
    {
      check(edge, layer);
      return m_list.size();
    }

    public Object getMemberMetadata(int edge, int[] slice, int layer, int index, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException
    {
      return getMemberMetadata(edge, layer, index, type);
    }

    public Object getMemberMetadata(int edge, int layer, int slice, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException
    {
      check(edge, layer);
      if (slice < 0 || slice >= m_list.size())
        throw new SliceOutOfRangeException(slice, m_list.size());
      InMemoryCube.Member member = (InMemoryCube.Member)m_list.elementAt(slice);
      InMemoryCube.Member parent = parent(member);
      if ("value".equals(type))
        return member.getUniqueID();
      if ("parent".equals(type))
        return member.getParent();
      if ("levelName".equals(type))
        return (member.getLevel() == null) ? null : member.getLevel().getUniqueID();
      if ("relHierInfo".equals(type))
        return (parent == null) ? null : parent.toString();
      if ("isCalculatedMember".equals(type))
        return Boolean.valueOf(member.isCalculated());
      if ("hierLevel".equals(type))
      {
        int depth = 0;
        for (InMemoryCube.Member m = parent; m != null; m = parent(m))
          depth++;
        return Integer.valueOf(depth);
      }
      if ("drillState".equals(type))
      {
        Vector children = m_cube.getChildren(member);
        if (children.isEmpty())
          return Integer.valueOf(0);
        children.retainAll(m_list);
        return Integer.valueOf(children.isEmpty() ? 1 : 2);
      }
      if ("longName".equals(type) || "mediumName".equals(type) || "shortName".equals(type))
        return member.toString(type);
      return null;
    }

    public void release()
    {
      m_released = true;
      m_open.removeElement(this);
    }

    private void check(int edge) throws EdgeOutOfRangeException
    {
      if (m_released)
        throw new IllegalStateException("The data access has been released");
      if (edge != 0)
        throw new EdgeOutOfRangeException(edge, 1);
    }

    private void check(int edge, int layer) throws EdgeOutOfRangeException, LayerOutOfRangeException
    {
      check(edge);
      if (layer != 0)
        throw new LayerOutOfRangeException(layer, 1);
    }
  }
}
