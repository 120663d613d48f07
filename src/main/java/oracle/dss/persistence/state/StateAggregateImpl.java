/*
 * Holds one owner-to-component link in memory as plain fields with no checks, so an unset agent
 * reads back as null and unset sequence info as 0.
 */
package oracle.dss.persistence.state;

/**
 * A <code>StateAggregate</code> held in memory.
 */
public class StateAggregateImpl implements StateAggregate
{
  private StateAgent m_parent;
  private StateAgent m_child;
  private int m_info;

  /** @inheritDoc */
  public void setParent(StateAgent parent)
  {
    m_parent = parent;
  }

  /** @inheritDoc */
  public StateAgent getChild()
  {
    return m_child;
  }

  /** @inheritDoc */
  public void setChild(StateAgent child)
  {
    m_child = child;
  }

  /** @inheritDoc */
  public int getAggregateInfo()
  {
    return m_info;
  }

  /** @inheritDoc */
  public void setAggregateInfo(int info)
  {
    m_info = info;
  }
}
