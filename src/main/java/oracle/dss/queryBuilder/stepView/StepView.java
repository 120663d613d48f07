package oracle.dss.queryBuilder.stepView;

import javax.swing.Icon;

import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.selection.step.Step;

/**
 * The base of the views of a query builder's steps.
 */
public abstract class StepView {
  /**
   * Indexed by action code, so this order must match SELECT, ADD, KEEP, REMOVE (0 to 3).
   */
  private static final String[] s_actionKeys = {"actionSelect", "actionAdd", "actionKeep", "actionRemove"};

  /**
   * The query builder the view belongs to.
   */
  protected QueryBuilder m_queryBuilder;

  private Icon m_icon;

  /**
   * @param queryBuilder the query builder the view belongs to
   */
  public StepView(QueryBuilder queryBuilder) {
    m_queryBuilder = queryBuilder;
  }

  /**
   * @param action a step's action, one of <code>Step.SELECT</code>, <code>ADD</code>,
   *               <code>KEEP</code>, <code>REMOVE</code>
   * @return the action's name, for instance "Add"
   */
  public static String getActionString(int action) {
    // An action outside 0 to 3 throws ArrayIndexOutOfBoundsException.
    return QueryBuilder.getIntlString(s_actionKeys[action]);
  }

  /**
   * @return the view's icon, or <code>null</code>
   */
  public Icon getIcon() {
    return m_icon;
  }

  /**
   * @param icon the view's icon
   */
  public void setIcon(Icon icon) {
    m_icon = icon;
  }

  /**
   * @param step the step
   * @return the icon shown before the numbered prefix of the step's first row: the view's icon
   */
  public Icon getPrefixIcon(Step step) {
    // Subclasses may return a different icon for each step.
    return getIcon();
  }
}
