package oracle.dss.calculation.client.calcStepView;

import oracle.dss.datautil.client.DataUtilException;

/**
 * A view of the calculation builder that edits one calculation step. The builder gives the view
 * its context and its step, calls <code>initStepView</code>, shows the view and, when the user
 * accepts, calls <code>updateData(false)</code>.
 */
public interface StepView
{
  /**
   * @param context the builder's context (a <code>CalcBuilderContext</code>)
   */
  public void setBuilderContext(Object context);

  /**
   * @return the builder's context
   */
  public Object getBuilderContext();

  /**
   * @param content the step the view edits (a <code>CalcStep</code>)
   */
  public void setPanelContent(Object content);

  /**
   * @return the step the view edits
   */
  public Object getPanelContent();

  /**
   * Makes the view's components, lays them out and shows the step's data in them.
   *
   * @return <code>true</code> if all three succeeded
   * @throws DataUtilException if the step's data cannot be shown
   */
  public boolean initStepView() throws DataUtilException;

  /**
   * Copies the step's data into the view, or the view's data into the step.
   *
   * @param toView <code>true</code> to copy the step into the view
   * @return <code>true</code> if the data was copied
   * @throws DataUtilException if the data cannot be copied
   */
  public boolean updateData(boolean toView) throws DataUtilException;
}
