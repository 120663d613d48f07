package oracle.dss.util.persistence;

/**
 * A component of a <code>Persistable</code> and its sequence info (the component's role or
 * position in its owner).
 */
public class AggregateInfo
{
  /**
   * Kept as given with no null check.
   */
  private Persistable m_persistable;
  /**
   * Stored without a range check; its meaning, role or position, is the owner's.
   */
  private int m_sequenceInfo;

  /**
   * @param persistable  the component
   * @param sequenceInfo the component's sequence info
   */
  public AggregateInfo(Persistable persistable, int sequenceInfo)
  {
    m_persistable = persistable;
    m_sequenceInfo = sequenceInfo;
  }

  /**
   * @return the component
   */
  public Persistable getPersistable()
  {
    return m_persistable;
  }

  /**
   * @return the component's sequence info
   */
  public int getSequenceInfo()
  {
    return m_sequenceInfo;
  }
}
