package oracle.dss.queryBuilder.stepView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The mini dialog of a step view: the panel in which the step's controls are stacked, one row
 * each, a control's label to its left.
 */
public class MiniStepDialog extends JPanel {
  /**
   * Next free grid row. Each addControl call takes one row and advances it, so rows appear in call
   * order.
   */
  private int m_row = 0;

  /**
   * Makes an empty mini dialog.
   */
  public MiniStepDialog() {
    super(new GridBagLayout());
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
  }

  /**
   * Adds a row with a control.
   *
   * @param control the control
   * @param label   its label, or <code>null</code> for the label set for it with
   *                <code>JLabel.setLabelFor</code>, if any
   */
  public void addControl(JComponent control, JLabel label) {
    if (label == null) {
      // JLabel.setLabelFor stores the label in this client property, so a label bound that way is
      // found here.
      label = (JLabel)control.getClientProperty("labeledBy");
    }
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = m_row++;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.anchor = GridBagConstraints.WEST;
    if (label != null) {
      add(label, gbc);
    }
    // Without a label, the control starts at column 0 and spans both columns.
    gbc.gridx = (label != null) ? 1 : 0;
    gbc.gridwidth = (label != null) ? 1 : 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // The control column takes all extra width, so labels stay at their preferred width.
    gbc.weightx = 1;
    add(control, gbc);
  }

  /**
   * Adds a row of up to three components side by side.
   *
   * @param left   the left one, or <code>null</code>
   * @param center the middle one, or <code>null</code>
   * @param right  the right one, or <code>null</code>
   */
  public void addControls(JComponent left, JComponent center, JComponent right) {
    JPanel row = new JPanel(new BorderLayout(5, 0));
    Component[] comps = {left, center, right};
    String[] places = {BorderLayout.WEST, BorderLayout.CENTER, BorderLayout.EAST};
    for (int i = 0; i < comps.length; i++) {
      if (comps[i] != null) {
        row.add(comps[i], places[i]);
      }
    }
    // The new row panel has no "labeledBy" property, so the row spans both columns.
    addControl(row, null);
  }
}
