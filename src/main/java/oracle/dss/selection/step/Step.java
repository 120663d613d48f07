package oracle.dss.selection.step;

import java.util.Vector;

/**
 * One step of a selection: it chooses members of a dimension, and its action says how they join
 * the members of the steps before it. Its views keep its description in parts.
 */
public abstract class Step implements Cloneable {
  /** Action: the step's members replace those before it. */
  public static final int SELECT = 0;
  /** Action: the step's members are added to those before it. */
  public static final int ADD = 1;
  /** Action: only those before it that are among the step's members are kept. */
  public static final int KEEP = 2;
  /** Action: the step's members are removed from those before it. */
  public static final int REMOVE = 3;

  private String m_dimension;
  /**
   * Until its action is changed, a new step replaces the members before it.
   */
  private int m_action = SELECT;
  private Vector m_descriptions = new Vector();

  /**
   * @return the dimension's unique ID
   */
  public String getDimension() {
    return m_dimension;
  }

  /**
   * @param dimension the dimension's unique ID
   */
  public void setDimension(String dimension) {
    m_dimension = dimension;
  }

  /**
   * @return the action: <code>SELECT</code>, <code>ADD</code>, <code>KEEP</code> or
   *         <code>REMOVE</code>
   */
  public int getAction() {
    return m_action;
  }

  /**
   * @param action <code>SELECT</code>, <code>ADD</code>, <code>KEEP</code> or <code>REMOVE</code>
   * @throws InvalidStepArgException for any other value
   */
  public void setAction(int action) throws InvalidStepArgException {
    // Relies on the four actions being the contiguous codes 0 to 3. StepView.getActionString also
    // indexes by them.
    if (action < SELECT || action > REMOVE) {
      throw new InvalidStepArgException("Invalid step action: " + action);
    }
    m_action = action;
  }

  /**
   * @param index the part's position
   * @param text  the part's text
   */
  public void setDescription(int index, String text) {
    if (index >= m_descriptions.size()) {
      // Grows with null parts. On an empty list, setDescription(2, "x") leaves size 3 with parts 0
      // and 1 null.
      m_descriptions.setSize(index + 1);
    }
    m_descriptions.setElementAt(text, index);
  }

  /**
   * @param index the part's position
   * @return the part's text, or <code>null</code>
   */
  public String getDescription(int index) {
    // An index past the end reads as null; a negative index throws.
    return (index < m_descriptions.size()) ? (String) m_descriptions.elementAt(index) : null;
  }

  /**
   * @return the number of description parts
   */
  public int getDescriptionCount() {
    return m_descriptions.size();
  }

  /**
   * @return a copy of the step
   */
  public Object clone() {
    try {
      Step step = (Step) super.clone();
      // The copy gets its own description list, so changing a part leaves the original alone.
      step.m_descriptions = (Vector) m_descriptions.clone();
      return step;
    } catch (CloneNotSupportedException ex) {
      throw new InternalError(ex.toString());
    }
  }
}
