package oracle.dss.queryBuilder.stepView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.dss.queryBuilder.QueryBuilder;

/**
 * The base of the step views' modal dialogs: a content above OK and Cancel buttons.
 */
public class StepDialog extends JDialog {
  private JButton m_okBtn = new JButton(QueryBuilder.getIntlString("strOK"));
  private boolean m_ok;

  /**
   * @param owner a component of the window the dialog belongs to, or <code>null</code>
   * @param title the dialog's title
   */
  public StepDialog(Component owner, String title) {
    // APPLICATION_MODAL makes setVisible(true) in run block until the dialog is hidden.
    super((owner == null) ? null : SwingUtilities.getWindowAncestor(owner), title, Dialog.ModalityType.APPLICATION_MODAL);
    JButton cancelBtn = new JButton(QueryBuilder.getIntlString("strCancel"));
    ActionListener close = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Both buttons share this listener, and only the OK button sets the result to true.
        m_ok = (evt.getSource() == m_okBtn);
        setVisible(false);
      }
    };
    m_okBtn.addActionListener(close);
    cancelBtn.addActionListener(close);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_okBtn);
    buttons.add(cancelBtn);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(m_okBtn);
  }

  /**
   * @param content what the dialog shows above its buttons, in place of what it showed
   */
  protected void setContent(JComponent content) {
    // A JDialog content pane uses BorderLayout by default, and this cast relies on it.
    BorderLayout layout = (BorderLayout)getContentPane().getLayout();
    if (layout.getLayoutComponent(BorderLayout.CENTER) != null) {
      getContentPane().remove(layout.getLayoutComponent(BorderLayout.CENTER));
    }
    getContentPane().add(content, BorderLayout.CENTER);
  }

  /**
   * Shows the dialog until the user presses OK or Cancel, or closes it.
   *
   * @return whether the user pressed OK
   */
  protected boolean run() {
    // Reset first, because closing the window skips the listener and must report false.
    m_ok = false;
    // Pack before placing, so the size used for centering is final.
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return m_ok;
  }
}
