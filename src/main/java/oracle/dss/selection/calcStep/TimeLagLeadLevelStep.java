package oracle.dss.selection.calcStep;

/**
 * The value a number of periods of a level back (lag) or ahead (lead), or the change or percent
 * change from the value that many periods back.
 */
public class TimeLagLeadLevelStep extends CalcStep
{
  /** Type of the value some periods back. */
  public static final int LAG_LEVEL = 615;
  /** Type of the percent change from the value some periods back. */
  public static final int LAG_PERCENT_LEVEL = 616;
  /** Type of the change from the value some periods back. */
  public static final int LAG_DIFFERENCE_LEVEL = 617;
  /** Type of the value some periods ahead. */
  public static final int LEAD_LEVEL = 618;

  /**
   * All four operands stay null until set. For instance, periods 3 counted at a month level gives
   * the value three months back (LAG_LEVEL), or the change from it (LAG_DIFFERENCE_LEVEL).
   */
  private CalcValue m_periods = null;
  private CalcValue m_period = null;
  private CalcValue m_timeDimension = null;
  private CalcValue m_timeHierarchy = null;

  /**
   * @param type one of <code>LAG_LEVEL</code>, <code>LAG_PERCENT_LEVEL</code>,
   *             <code>LAG_DIFFERENCE_LEVEL</code>, <code>LEAD_LEVEL</code>
   */
  public TimeLagLeadLevelStep(int type)
  {
    // Any int is accepted; nothing limits it to the four codes above.
    super(type);
  }

  /**
   * @return the number of periods to go back or ahead (an Integer),
   *         or <code>null</code> when unset
   */
  public CalcValue getPeriods()
  {
    return m_periods;
  }

  /**
   * @param value the number of periods to go back or ahead (an Integer)
   */
  public void setPeriods(CalcValue value)
  {
    m_periods = value;
  }

  /**
   * @return the unique ID of the level the periods are counted at (a String),
   *         or <code>null</code> when unset
   */
  public CalcValue getPeriod()
  {
    return m_period;
  }

  /**
   * @param value the unique ID of the level the periods are counted at (a String)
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
