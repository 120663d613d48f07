package oracle.dss.selection;

import java.util.Vector;

import oracle.dss.selection.step.Step;

/**
 * The members chosen from one dimension, as a list of steps that are run in order.
 */
public class Selection implements Cloneable {
  private String m_dimension;
  private String m_hierarchy;
  /**
   * Steps run in list order. Each step's action combines its members with the result of those
   * before it.
   */
  private Vector m_steps = new Vector();

  /**
   * @param dimension the dimension's unique ID
   */
  public Selection(String dimension) {
    m_dimension = dimension;
  }

  /**
   * @return the dimension's unique ID
   */
  public String getDimension() {
    return m_dimension;
  }

  /**
   * @return the unique ID of the hierarchy the members are read in
   */
  public String getHierarchy() {
    return m_hierarchy;
  }

  /**
   * @param hierarchy the unique ID of the hierarchy the members are read in
   */
  public void setHierarchy(String hierarchy) {
    m_hierarchy = hierarchy;
  }

  /**
   * @return the number of steps
   */
  public int getStepCount() {
    return m_steps.size();
  }

  /**
   * @param index the step's position
   * @return the step
   */
  public Step getStep(int index) {
    return (Step) m_steps.elementAt(index);
  }

  /**
   * Adds a step after the others.
   *
   * @param step the step
   */
  public void addStep(Step step) {
    m_steps.addElement(step);
  }

  /**
   * @return a copy with copies of the steps, so changing it leaves this selection as it is
   */
  public Object clone() {
    try {
      // super.clone copies the fields as they are, so the dimension and hierarchy strings are
      // shared. The step list is replaced below.
      Selection sel = (Selection) super.clone();
      sel.m_steps = new Vector();
      for (int i = 0; i < m_steps.size(); i++) {
        sel.m_steps.addElement(getStep(i).clone());
      }
      return sel;
    } catch (CloneNotSupportedException ex) {
      // Not expected, since this class implements Cloneable.
      throw new InternalError(ex.toString());
    }
  }
}
