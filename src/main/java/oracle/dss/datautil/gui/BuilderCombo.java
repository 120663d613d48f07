package oracle.dss.datautil.gui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * The combo box of the builders' panels.
 */
public class BuilderCombo extends JComboBox
{
  /**
   * @param model the items and the selection to show
   */
  public BuilderCombo(ComboBoxModel model)
  {
    // The combo shows, and sets, the selection held by this model.
    super(model);
  }
}
