package oracle.dss.datautil.gui.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.dss.calculation.client.calcBuilder.CalcBuilder;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderContext;
import oracle.dss.datautil.DataUtils;
import oracle.dss.datautil.gui.BuilderCombo;
import oracle.dss.datautil.gui.DimensionComboModel;
import oracle.dss.metadataManager.common.MetadataManagerException;

/**
 * The time panel of the calculation builder: combos for the time dimension and its hierarchy,
 * filled from the builder's metadata, and on request a level combo. The active combos are bit
 * flags (the IDs of <code>DimensionComboModel</code>; <code>0x1000</code> is the level combo).
 * The panel lays out the dimension and hierarchy combos; the level combo is left to its caller
 * to place (<code>getLevelCombo</code>, <code>getLevelPanel</code>).
 */
public class TimePanel extends JPanel
{
  private DimensionComboModel m_model;
  /**
   * By default the dimension and hierarchy combos are active and the level combo is not.
   */
  private int m_nActiveComboIDs = DimensionComboModel.DIMENSION | DimensionComboModel.HIERARCHY;
  private BuilderCombo m_levelCombo = null;

  /**
   * @param context the builder's context, which gives the metadata
   */
  public TimePanel(CalcBuilderContext context)
  {
    super(new GridBagLayout());
    m_model = new DimensionComboModel(context.getMetadataManager(),
                                      CalcBuilder.getIntlString("PeriodsLevel"));
  }

  /**
   * @return the active combos' IDs, or'ed together
   */
  public int getActiveComboIDs()
  {
    return m_nActiveComboIDs;
  }

  /**
   * Sets the active combos; <code>initComboBoxes</code> then builds them.
   *
   * @param nComboIDs the combo IDs, or'ed together
   */
  public void setActiveComboIDs(int nComboIDs)
  {
    m_nActiveComboIDs = nComboIDs;
  }

  /**
   * Builds the active combos and fills their lists from the metadata.
   *
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public void initComboBoxes() throws MetadataManagerException
  {
    // Clears earlier rows, so a second call rebuilds rather than appends and the row numbering in
    // addCombo restarts at 0.
    removeAll();
    addCombo(DimensionComboModel.DIMENSION, "TimeDimensionLbl");
    addCombo(DimensionComboModel.HIERARCHY, "TimeHierarchyLbl");
    // Cleared first, so a level combo from an earlier call is not returned once LEVEL is inactive.
    m_levelCombo = null;
    if ((m_nActiveComboIDs & DimensionComboModel.LEVEL) != 0)
      m_levelCombo = new BuilderCombo(m_model.getComboModel(DimensionComboModel.LEVEL));
    // All three lists are filled whatever is active, so the model's selections hold even for
    // combos not shown.
    m_model.fireComboUpdate(DimensionComboModel.DIMENSION | DimensionComboModel.HIERARCHY
                            | DimensionComboModel.LEVEL);
    // Needed because components change on a panel that may already be showing.
    revalidate();
  }

  /**
   * @return the model of the combos' lists and selections
   */
  public DimensionComboModel getDimensionComboModel()
  {
    return m_model;
  }

  /**
   * @return the level combo, or <code>null</code> when it is not active
   */
  public BuilderCombo getLevelCombo()
  {
    return m_levelCombo;
  }

  /**
   * Makes the label of the level combo, in a panel to be put before the combo.
   *
   * @param context the builder's context
   * @return the panel
   */
  public JPanel getLevelPanel(CalcBuilderContext context)
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    JLabel label = DataUtils.getLabel(CalcBuilder.getIntlString("TimeLevelLbl"),
                                      SwingConstants.LEFT);
    label.setLabelFor(m_levelCombo);
    panel.add(label);
    // Keeps a layout that honours maximum sizes from stretching the label panel.
    panel.setMaximumSize(panel.getPreferredSize());
    return panel;
  }

  // adds a label and a combo as the next row, if the combo is active
  private void addCombo(int nComboID, String sLabelKey)
  {
    if ((m_nActiveComboIDs & nComboID) == 0)
      return;
    BuilderCombo combo = new BuilderCombo(m_model.getComboModel(nComboID));
    JLabel label = DataUtils.getLabel(CalcBuilder.getIntlString(sLabelKey), SwingConstants.LEFT);
    label.setLabelFor(combo);
    GridBagConstraints c = new GridBagConstraints();
    // Each row adds two components, a label and a combo. The dimension row is 0, and the hierarchy
    // row is 1, or 0 when no dimension combo is active.
    c.gridy = getComponentCount() / 2;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 4, 2, 4);
    add(label, c);
    c.gridx = 1;
    // The combo column takes the extra width; the label column keeps its preferred width.
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(combo, c);
  }
}
