package oracle.dss.util;

import java.awt.event.FocusEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Helpers that move keyboard focus within components.
 */
public class FocusUtility {
  /**
   * Moves a list's focused row (its lead) to its first selected row, else to its first row,
   * without changing the selection. A temporary focus gain leaves the list as it is.
   *
   * @param list the list that gained focus
   * @param evt  the focus event
   */
  public static void setFocusToFirstSelectedRow(JList list, FocusEvent evt) {
    ListSelectionModel model = list.getSelectionModel();
    // Temporary gains are ignored; an empty list has no row to move to; only
    // DefaultListSelectionModel offers moveLeadSelectionIndex.
    if (evt.isTemporary() || (list.getModel().getSize() == 0) || !(model instanceof DefaultListSelectionModel)) {
      return;
    }
    ((DefaultListSelectionModel)model).moveLeadSelectionIndex(Math.max(list.getMinSelectionIndex(), 0));
  }
}
