package oracle.dss.datautil.gui.hierLevel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;

import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.queryBuilder.QueryBuilder;

/**
 * Draws the items of a <code>HyperLinkCombo</code>: metadata objects by their label of the
 * builder's label type, separators, disabled items greyed, and in the combo's field a field
 * text that stands in for the selected item, when one is set.
 */
public class MDObjectHyperComboRenderer extends DefaultListCellRenderer {
  private HyperLinkCombo m_combo;
  private QueryBuilder m_queryBuilder;
  private String m_fieldText;
  private JSeparator m_separator = new JSeparator();

  /**
   * @param combo        the combo drawn
   * @param queryBuilder the builder whose label type names the metadata objects
   */
  public MDObjectHyperComboRenderer(HyperLinkCombo combo, QueryBuilder queryBuilder) {
    m_combo = combo;
    m_queryBuilder = queryBuilder;
  }

  /**
   * @param text the text the field shows in place of the selected item, or <code>null</code>
   */
  public void setFieldText(String text) {
    m_fieldText = text;
    m_combo.repaint();
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Checked first, so the separator is drawn as a line and never as text.
    if (HyperLinkCombo.SEPARATOR.equals(value)) {
      return m_separator;
    }
    String text = (value instanceof MDObject) ? ((MDObject)value).toString(m_queryBuilder.getDisplayMemberLabelType()) :
      (value == null) ? " " : value.toString();
    // Index -1 is the combo's own field, not a list row; the field text replaces only that.
    if ((index == -1) && (m_fieldText != null)) {
      text = m_fieldText;
    }
    super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    // Must follow the super call, which sets enabled from the list and would undo this.
    setEnabled(m_combo.isItemEnabled(value));
    return this;
  }
}
