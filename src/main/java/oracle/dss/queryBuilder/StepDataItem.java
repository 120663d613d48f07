package oracle.dss.queryBuilder;

import javax.swing.Icon;

import oracle.dss.selection.step.Step;
import oracle.dss.util.dimensionList.DimensionList;

/**
 * One row of the query builder's step list: a member of a step, a step's label row, or a step
 * shown as a whole.
 */
public class StepDataItem implements DimensionList.Item {
  private Step m_step;
  private int m_index;
  private String m_text;
  private int m_indentLevel;
  /**
   * Drill state 0 means the row cannot drill, 1 collapsed, 2 expanded. getIcon picks the opened or
   * closed icon from it.
   */
  private int m_drillState;
  private String m_label;
  private String m_value;
  private String m_hierInfo;
  private boolean m_calculatedMember;
  private Icon m_openedIcon;
  private Icon m_closedIcon;
  private Icon m_dataIcon;
  private String m_prefix;
  private Icon m_prefixIcon;
  private String m_description;

  /**
   * @param step             the step of the row
   * @param index            the row's position among the step's rows
   * @param text             the row's text
   * @param indentLevel      how many levels the row is indented
   * @param drillState       0 for a row that cannot drill, 1 collapsed, 2 expanded
   * @param label            the member's label
   * @param value            the member's value
   * @param hierInfo         what the row tells of the member's place in its hierarchy
   * @param calculatedMember whether the member is calculated
   */
  public StepDataItem(Step step, int index, String text, int indentLevel, int drillState, String label, String value, String hierInfo, boolean calculatedMember) {
    // The prefix, prefix icon, description and icons are not set here. They stay null until their
    // setters are called.
    m_step = step;
    m_index = index;
    m_text = text;
    m_indentLevel = indentLevel;
    m_drillState = drillState;
    m_label = label;
    m_value = value;
    m_hierInfo = hierInfo;
    m_calculatedMember = calculatedMember;
  }

  /**
   * @return the step of the row
   */
  public Step getStep() {
    return m_step;
  }

  /**
   * @return the member's value
   */
  public String getValue() {
    return m_value;
  }

  public String getText() {
    return m_text;
  }

  public int getIndentLevel() {
    return m_indentLevel;
  }

  public int getDrillState() {
    return m_drillState;
  }

  public boolean isCalculatedMember() {
    return m_calculatedMember;
  }

  /**
   * @param icon the icon of the row when it is expanded
   */
  public void setOpenedIcon(Icon icon) {
    m_openedIcon = icon;
  }

  /**
   * @param icon the icon of the row when it is collapsed
   */
  public void setClosedIcon(Icon icon) {
    m_closedIcon = icon;
  }

  /**
   * @param icon the icon of the row, whatever its drill state
   */
  public void setDataIcon(Icon icon) {
    m_dataIcon = icon;
  }

  /**
   * @return the data icon if set, else the opened or closed icon for the drill state, else
   *         <code>null</code>
   */
  public Icon getIcon() {
    // A data icon overrides the drill state. For example, drill state 2 with no data icon gives
    // the opened icon, and drill state 0 gives null, so a row that cannot drill has an icon only
    // through setDataIcon.
    if (m_dataIcon != null) {
      return m_dataIcon;
    }
    return (m_drillState == 2) ? m_openedIcon : (m_drillState == 1) ? m_closedIcon : null;
  }

  public String getPrefix() {
    return m_prefix;
  }

  /**
   * @param prefix the text shown before the row, for instance "1. Add"
   */
  public void setPrefix(String prefix) {
    m_prefix = prefix;
  }

  public Icon getPrefixIcon() {
    return m_prefixIcon;
  }

  /**
   * @param icon the icon shown before the prefix
   */
  public void setPrefixIcon(Icon icon) {
    m_prefixIcon = icon;
  }

  public String getDescription() {
    return m_description;
  }

  /**
   * @param description the row's description, a sentence
   */
  public void setDescription(String description) {
    m_description = description;
  }

  /**
   * @return the row's text
   */
  public String toString() {
    // Lists that show the item by its string show its text.
    return m_text;
  }
}
