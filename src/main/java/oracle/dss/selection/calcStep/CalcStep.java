package oracle.dss.selection.calcStep;

/**
 * A step of a calculation, known by its type code.
 */
public abstract class CalcStep
{
  /**
   * Fixed at construction, since no setter changes it.
   */
  private int m_type;

  /**
   * @param type the step's type code
   */
  protected CalcStep(int type)
  {
    m_type = type;
  }

  /**
   * @return the step's type code
   */
  public int getType()
  {
    return m_type;
  }
}
