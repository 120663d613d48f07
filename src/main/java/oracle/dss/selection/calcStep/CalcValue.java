package oracle.dss.selection.calcStep;

/**
 * An operand of a calculation step: a value and the class it is to be read as.
 */
public class CalcValue
{
  private Object m_value;
  private Class m_type;

  /**
   * @param value the value
   * @param type  the class of the value, for instance <code>Integer.class</code>
   */
  public CalcValue(Object value, Class type)
  {
    m_value = value;
    // Not checked against the value; a mismatched class is stored as given.
    m_type = type;
  }

  /**
   * @return the value
   */
  public Object getValue()
  {
    return m_value;
  }

  /**
   * @return the class the value is to be read as
   */
  public Class getType()
  {
    return m_type;
  }
}
