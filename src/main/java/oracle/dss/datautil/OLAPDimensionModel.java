package oracle.dss.datautil;

import javax.swing.AbstractListModel;

/**
 * The base of the list models that show the members of an OLAP dimension, with the label type
 * in which the members are named.
 */
public abstract class OLAPDimensionModel extends AbstractListModel {
  private String m_labelType;
  private String m_dimensionName;

  /**
   * @param labelType the label type the members are named in, for instance <code>longName</code>
   */
  public void setLabelType(String labelType) {
    // Setting the label type alone does not notify the lists; call refresh afterwards.
    m_labelType = labelType;
  }

  /**
   * @return the label type the members are named in
   */
  public String getLabelType() {
    return m_labelType;
  }

  /**
   * Sets the dimension the list shows, and tells the lists that show the model to refresh.
   *
   * @param dimensionName the dimension's unique ID
   */
  public void setDimensionName(String dimensionName) {
    m_dimensionName = dimensionName;
    refresh();
  }

  /**
   * Tells the lists that show the model that its rows have changed.
   */
  public void refresh() {
    // For an empty list, getSize() - 1 is -1, so the range is clamped to 0..0. A list of 5 reports
    // 0..4.
    fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
  }
}
