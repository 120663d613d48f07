package oracle.dss.persistence.state;

/**
 * Joins the <code>StateAgent</code> of an object to the agent of one of its components, with
 * the component's sequence info.
 */
public interface StateAggregate
{
  /**
   * @param parent the agent of the owner
   */
  public void setParent(StateAgent parent);

  /**
   * @return the agent of the component
   */
  public StateAgent getChild();

  /**
   * @param child the agent of the component
   */
  public void setChild(StateAgent child);

  /**
   * @return the component's sequence info
   */
  public int getAggregateInfo();

  /**
   * @param info the component's sequence info
   */
  public void setAggregateInfo(int info);
}
