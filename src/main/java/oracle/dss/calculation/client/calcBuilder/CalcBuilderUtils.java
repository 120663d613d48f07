package oracle.dss.calculation.client.calcBuilder;

import oracle.dss.selection.calcStep.CalcStep;

/**
 * Helpers of the calculation builder.
 */
public class CalcBuilderUtils
{
  /**
   * @param obj an object, possibly <code>null</code>
   * @return the object as a calculation step, or <code>null</code> if it is none
   */
  public static CalcStep toCalcStep(Object obj)
  {
    // instanceof is false for null, so null gives null and a non-step never causes a
    // ClassCastException.
    return (obj instanceof CalcStep) ? (CalcStep)obj : null;
  }

  /**
   * @param obj an object, possibly <code>null</code>
   * @return the object as a builder context, or <code>null</code> if it is none
   */
  public static CalcBuilderContext toCalcBuilderContext(Object obj)
  {
    // null or any other type gives null.
    return (obj instanceof CalcBuilderContext) ? (CalcBuilderContext)obj : null;
  }
}
