package oracle.dss.selection.calcStep;

/**
 * A total from the start of the year up to the current period.
 */
public class TimeYearToDateStep extends CalcStep
{
  /** Type of a year-to-date step. */
  public static final int YEAR_TO_DATE = 604;

  /**
   * Each operand stays null until set, so getters return null rather than a default.
   */
  private CalcValue m_period = null;
  private CalcValue m_timeDimension = null;
  private CalcValue m_timeHierarchy = null;

  /**
   * Makes a step of type <code>YEAR_TO_DATE</code>.
   */
  public TimeYearToDateStep()
  {
    // The type is always YEAR_TO_DATE; this class takes no other.
    super(YEAR_TO_DATE);
  }

  /**
   * @return the year the total runs over, for instance "CalendarYear" (a String),
   *         or <code>null</code> when unset
   */
  public CalcValue getPeriod()
  {
    return m_period;
  }

  /**
   * @param value the year the total runs over, for instance "CalendarYear" (a String)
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
