package oracle.dss.calculation.client.calcStepView;

/**
 * A time period offered in a step view's list.
 */
public interface TimePeriodMember
{
  /**
   * @return the period's ID
   */
  public String getTimePeriodId();
}
