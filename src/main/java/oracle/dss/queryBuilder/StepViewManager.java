package oracle.dss.queryBuilder;

import java.util.Hashtable;

import oracle.dss.queryBuilder.stepView.MemberStepView;
import oracle.dss.queryBuilder.stepView.StepView;
import oracle.dss.queryBuilder.stepView.TwoMeasureStepView;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.dss.selection.step.TwoMeasConditionStep;

/**
 * Makes and keeps the view of each step of the builder.
 */
public class StepViewManager {
  private QueryBuilder m_queryBuilder;
  /**
   * Views are keyed by step, so steps that are equal to each other share one view. A null step
   * cannot be looked up in a Hashtable.
   */
  private Hashtable m_views = new Hashtable();

  /**
   * @param queryBuilder the builder whose steps are viewed
   */
  public StepViewManager(QueryBuilder queryBuilder) {
    m_queryBuilder = queryBuilder;
  }

  /**
   * @param step a step
   * @return the step's view, made on the first call for the step; <code>null</code> for a step of
   *         a kind that has no view
   */
  public StepView getStepView(Step step) {
    StepView view = (StepView) m_views.get(step);
    if (view == null) {
      view = createStepView(step);
      // A null view is not stored, so a step of a kind with no view is tried again on every call.
      if (view != null) {
        m_views.put(step, view);
      }
    }
    return view;
  }

  /**
   * @param step a step
   * @return a new view of the kind that fits the step, or <code>null</code>
   */
  protected StepView createStepView(Step step) {
    if (step instanceof MemberStep) {
      // Only the two-measure view is given its step here. A member view is made without one.
      return new MemberStepView(m_queryBuilder);
    }
    if (step instanceof TwoMeasConditionStep) {
      TwoMeasureStepView view = new TwoMeasureStepView(m_queryBuilder);
      view.setStep(step);
      return view;
    }
    return null;
  }
}
