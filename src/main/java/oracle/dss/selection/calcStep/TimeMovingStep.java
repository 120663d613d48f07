package oracle.dss.selection.calcStep;

/**
 * A moving average, minimum, maximum or total over a range of periods of a time dimension.
 */
public class TimeMovingStep extends CalcStep
{
  /** Type of a moving average. */
  public static final int MOVING_AVERAGE = 606;
  /** Type of a moving minimum. */
  public static final int MOVING_MINIMUM = 607;
  /** Type of a moving maximum. */
  public static final int MOVING_MAXIMUM = 608;
  /** Type of a moving total. */
  public static final int MOVING_TOTAL = 609;

  /**
   * A start offset s and end offset e span e - s + 1 periods. For example, -2 to 0 spans three.
   */
  private CalcValue m_startPeriod = null;
  private CalcValue m_endPeriod = null;
  private CalcValue m_timeDimension = null;
  /**
   * Null until set, like the other operands.
   */
  private CalcValue m_timeHierarchy = null;

  /**
   * @param type one of <code>MOVING_AVERAGE</code>, <code>MOVING_MINIMUM</code>,
   *             <code>MOVING_MAXIMUM</code>, <code>MOVING_TOTAL</code>
   */
  public TimeMovingStep(int type)
  {
    // Any int is accepted; nothing limits it to the four moving types.
    super(type);
  }

  /**
   * @return the first period, as an offset from the current one (an Integer),
   *         or <code>null</code> when unset
   */
  public CalcValue getStartPeriod()
  {
    return m_startPeriod;
  }

  /**
   * @param value the first period, as an offset from the current one (an Integer)
   */
  public void setStartPeriod(CalcValue value)
  {
    m_startPeriod = value;
  }

  /**
   * @return the last period, as an offset from the current one (an Integer),
   *         or <code>null</code> when unset
   */
  public CalcValue getEndPeriod()
  {
    return m_endPeriod;
  }

  /**
   * @param value the last period, as an offset from the current one (an Integer)
   */
  public void setEndPeriod(CalcValue value)
  {
    m_endPeriod = value;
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
