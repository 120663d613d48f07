package oracle.dss.queryBuilder.stepView;

import javax.swing.ImageIcon;

import oracle.dss.datautil.gui.Utils;
import oracle.dss.queryBuilder.QueryBuilder;

/**
 * The view of a <code>TwoMeasConditionStep</code>: its description compares the measure with
 * the comparison measure.
 */
public class TwoMeasureStepView extends TwoMeasConditionStepView {
  /**
   * @param queryBuilder the query builder the view belongs to
   */
  public TwoMeasureStepView(QueryBuilder queryBuilder) {
    super(queryBuilder);
    // Each view instance holds its own icon, and getPrefixIcon returns it for every step.
    setIcon(new ImageIcon(Utils.getImageResource(QueryBuilder.class, "images/twoMeasures.gif")));
  }

  protected String getDescFormat() {
    return QueryBuilder.getIntlString("strTwoMeasDesc");
  }
}
