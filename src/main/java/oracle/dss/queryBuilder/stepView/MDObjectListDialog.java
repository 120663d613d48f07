package oracle.dss.queryBuilder.stepView;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.queryBuilder.QueryBuilder;

/**
 * A modal dialog that lists metadata objects (the measures of a measure combo's
 * <i>&lt;more...&gt;</i> item, or levels) for the user to choose one.
 */
public class MDObjectListDialog extends StepDialog {
  private JList m_list;

  /**
   * @param queryBuilder the builder whose label type names the objects
   * @param owner        a component of the window the dialog belongs to
   * @param title        the dialog's title
   * @param items        the objects
   * @param selected     the object selected at first, or <code>null</code>
   */
  public MDObjectListDialog(QueryBuilder queryBuilder, Component owner, String title, Vector items, Object selected) {
    super(owner, title);
    m_list = new JList(items);
    m_list.setName("QueryBuilder_MDObjectListDialog_List");
    m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    final String labelType = queryBuilder.getDisplayMemberLabelType();
    // Every item is cast to MDObject when drawn, so the items must all be metadata objects. Each
    // is shown by its label in the builder's label type, which is read once when the dialog is
    // made.
    m_list.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, ((MDObject)value).toString(labelType), index, isSelected, cellHasFocus);
      }
    });
    // The list is scrolled so that the first selection is visible.
    m_list.setSelectedValue(selected, true);
    JScrollPane scroll = new JScrollPane(m_list);
    scroll.setPreferredSize(new Dimension(250, 200));
    setContent(scroll);
  }

  /**
   * Shows the dialog until the user closes it.
   *
   * @return whether the user pressed OK with an object selected
   */
  public boolean showDialog() {
    // OK with nothing selected counts as a cancel, so getSelectedItem is not null whenever this
    // returns true.
    return run() && (m_list.getSelectedValue() != null);
  }

  /**
   * @return the object selected, or <code>null</code>
   */
  public Object getSelectedItem() {
    return m_list.getSelectedValue();
  }
}
