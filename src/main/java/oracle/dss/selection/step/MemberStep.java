package oracle.dss.selection.step;

import java.util.Vector;

/**
 * A step that names its members, each with its level.
 */
public class MemberStep extends Step {
  private Vector m_members = new Vector();
  /**
   * Parallel to m_members: the level at index i belongs to the member at index i. The setters
   * don't check that the sizes match.
   */
  private Vector m_levels = new Vector();
  private String m_hierarchy;
  private boolean m_nonHier;
  private boolean m_displayCollapsed;

  /**
   * @return the members' values
   */
  public Vector getMembers() {
    return m_members;
  }

  /**
   * @param members the members' values
   */
  public void setMembers(Vector members) {
    // Stores the given list itself, so later changes to it show through this step.
    m_members = members;
  }

  /**
   * @return the members' level IDs, in the order of the members
   */
  public Vector getLevels() {
    return m_levels;
  }

  /**
   * @param levels the members' level IDs, in the order of the members
   */
  public void setLevels(Vector levels) {
    m_levels = levels;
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
   * @return whether the members are taken without their hierarchy
   */
  public boolean isNonHier() {
    return m_nonHier;
  }

  /**
   * @param nonHier whether the members are taken without their hierarchy
   */
  public void setNonHier(boolean nonHier) {
    m_nonHier = nonHier;
  }

  /**
   * @return whether a list shows the step with its members hidden
   */
  public boolean isDisplayCollapsed() {
    return m_displayCollapsed;
  }

  /**
   * @param collapsed whether a list shows the step with its members hidden
   */
  public void setDisplayCollapsed(boolean collapsed) {
    m_displayCollapsed = collapsed;
  }

  /**
   * @return a copy of the step with copies of its member and level lists
   */
  public Object clone() {
    MemberStep step = (MemberStep) super.clone();
    // Copies both lists so that adding to the copy leaves this step alone. The elements themselves
    // are shared.
    step.m_members = (Vector) m_members.clone();
    step.m_levels = (Vector) m_levels.clone();
    return step;
  }
}
