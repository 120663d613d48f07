package oracle.dss.selection.calcStep;

/**
 * A total from the start of the enclosing period of a level up to the current period.
 */
public class TimePeriodToDateLevelStep extends CalcStep
{
  /** Type of a period-to-date step. */
  public static final int PERIOD_TO_DATE_LEVEL = 614;

  /**
   * The start comes from a level ID rather than a named year. All operands stay null until set.
   */
  private CalcValue m_period = null;
  private CalcValue m_timeDimension = null;
  private CalcValue m_timeHierarchy = null;

  /**
   * Makes a step of type <code>PERIOD_TO_DATE_LEVEL</code>.
   */
  public TimePeriodToDateLevelStep()
  {
    // The type is always PERIOD_TO_DATE_LEVEL; this class takes no other.
    super(PERIOD_TO_DATE_LEVEL);
  }

  /**
   * @return the unique ID of the level whose period the total starts at (a String),
   *         or <code>null</code> when unset
   */
  public CalcValue getPeriod()
  {
    return m_period;
  }

  /**
   * @param value the unique ID of the level whose period the total starts at (a String)
   */
  public void setPeriod(CalcValue value)
  {
    m_period = value;
  }

  /**
   * @return the unique ID of the time dimension (a String), or <code>null</code> when unset
   */
  public CalcValue getTimeDimension()
  {
    return m_timeDimension;
  }

  /**
   * @param value the unique ID of the time dimension (a String)
   */
  public void setTimeDimension(CalcValue value)
  {
    m_timeDimension = value;
  }

  /**
   * @return the unique ID of the time hierarchy (a String), or <code>null</code> when unset
   */
  public CalcValue getTimeHierarchy()
  {
    return m_timeHierarchy;
  }

  /**
   * @param value the unique ID of the time hierarchy (a String)
   */
  public void setTimeHierarchy(CalcValue value)
  {
    m_timeHierarchy = value;
  }
}
