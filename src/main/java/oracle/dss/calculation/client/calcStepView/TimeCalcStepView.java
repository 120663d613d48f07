package oracle.dss.calculation.client.calcStepView;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.dss.calculation.client.calcBuilder.CalcBuilderContext;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderUtils;
import oracle.dss.datautil.DataUtils;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.panel.TimePanel;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;

/**
 * Base of the step views of time calculations: a panel that shows, under a title, the time
 * panel for the step's time dimension and hierarchy; subclasses add their own rows beneath.
 * Its lifecycle: <code>initStepViewMembers</code> makes the time panel,
 * <code>initStepViewUI</code> lays out the view, <code>initStepViewData</code> shows the step.
 */
public abstract class TimeCalcStepView extends JPanel implements StepView
{
  /** The indent of the rows under a title. */
  protected static final Dimension PANEL_INDENT = new Dimension(20, 0);

  private Object m_builderContext = null;
  private Object m_panelContent = null;
  private TimePanel m_timePanel = null;
  private ErrorHandler m_errorHandler = new DefaultErrorHandler();

  /**
   * Makes an empty view; the builder then gives it its context and step.
   */
  public TimeCalcStepView()
  {
    // A vertical box stacks the rows that subclasses add beneath the time panel.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
  }

  /**
   * @inheritDoc
   */
  public void setBuilderContext(Object context)
  {
    m_builderContext = context;
  }

  /**
   * @inheritDoc
   */
  public Object getBuilderContext()
  {
    return m_builderContext;
  }

  /**
   * @inheritDoc
   */
  public void setPanelContent(Object content)
  {
    m_panelContent = content;
  }

  /**
   * @inheritDoc
   */
  public Object getPanelContent()
  {
    return m_panelContent;
  }

  /**
   * @return the handler the view reports its errors to
   */
  public ErrorHandler getErrorHandler()
  {
    return m_errorHandler;
  }

  /**
   * @return the time panel, or <code>null</code> before <code>initStepViewMembers</code>
   */
  public TimePanel getTimePanel()
  {
    return m_timePanel;
  }

  /**
   * @inheritDoc
   */
  public boolean initStepView() throws DataUtilException
  {
    // The steps must run in this order: the layout needs the time panel, and showing the data
    // needs the layout. && stops at the first false, so later steps are skipped.
    return initStepViewMembers() && initStepViewUI() && initStepViewData();
  }

  /**
   * The base only checks that the view holds a calculation step; subclasses exchange the data.
   *
   * @inheritDoc
   */
  public boolean updateData(boolean toView) throws DataUtilException
  {
    return CalcBuilderUtils.toCalcStep(getPanelContent()) != null;
  }

  /**
   * Makes the time panel over the metadata of the builder's context.
   *
   * @return <code>false</code> if the view has no builder context
   */
  protected boolean initStepViewMembers()
  {
    CalcBuilderContext context = CalcBuilderUtils.toCalcBuilderContext(getBuilderContext());
    if (context == null)
      return false;
    // The panel is made only once, so calling initStepView again reuses the same panel.
    if (m_timePanel == null)
      m_timePanel = new TimePanel(context);
    return true;
  }

  /**
   * Lays out the view.
   *
   * @return <code>true</code> if successful
   */
  protected abstract boolean initStepViewUI();

  /**
   * Fills the time panel's combos and adds the panel to the view, under a titled border.
   *
   * @param sTitle the title
   * @return <code>false</code> if there is no time panel or the metadata cannot be read
   */
  protected boolean initStepViewUI(String sTitle)
  {
    if (m_timePanel == null)
      return false;
    try
    {
      m_timePanel.initComboBoxes();
    }
    catch (MetadataManagerException e)
    {
      // The error goes to the handler, not the caller; the false result alone ends initStepView.
      getErrorHandler().error(e, getClass().getName(), "initStepViewUI(String)");
      return false;
    }
    m_timePanel.setBorder(BorderFactory.createTitledBorder(sTitle));
    // Left alignment lines the panel up with the left-aligned rows below it in the vertical box.
    m_timePanel.setAlignmentX(LEFT_ALIGNMENT);
    add(m_timePanel);
    // There is no null check here. This relies on the builder context that initStepViewMembers
    // checked still being set.
    Dimension size = CalcBuilderUtils.toCalcBuilderContext(getBuilderContext()).getSize();
    if (size != null)
      setPreferredSize(size);
    return true;
  }

  /**
   * Shows the step's data in the view.
   *
   * @return <code>true</code> if successful
   * @throws DataUtilException if the data cannot be shown
   */
  protected boolean initStepViewData() throws DataUtilException
  {
    // This dispatches to the subclass's updateData, so the step's data reaches the subclass's
    // components too.
    return updateData(true);
  }

  /**
   * @param value an operand, possibly <code>null</code>
   * @return the operand's value as a string, or <code>null</code>
   */
  protected String getOperandValue(CalcValue value)
  {
    // Both a null operand and a null value inside it give null.
    return (value == null) ? null : DataUtils._makeString(value.getValue());
  }

  /**
   * @param sValue a string
   * @return an operand holding the string
   */
  protected CalcValue buildStringValue(String sValue)
  {
    return new CalcValue(sValue, String.class);
  }

  /**
   * Makes an indented row of a label and the combo it labels.
   *
   * @param context the builder's context
   * @param label   the label
   * @param combo   the combo, or <code>null</code> for the label alone
   * @param size    the row's preferred size, or <code>null</code> for its own
   * @return the row
   */
  protected JPanel getLevelPanel(CalcBuilderContext context, JLabel label, JComboBox combo,
                                 Dimension size)
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    // The rigid area is 20 - 5 = 15 pixels wide before the label; a 4-pixel gap follows before the
    // combo.
    panel.add(Box.createRigidArea(new Dimension(PANEL_INDENT.width - 5, 0)));
    panel.add(label);
    if (combo != null)
    {
      // Tying the label to the combo lets its mnemonic and its accessible name point at the combo.
      label.setLabelFor(combo);
      panel.add(Box.createRigidArea(new Dimension(4, 0)));
      panel.add(combo);
    }
    if (size != null)
      panel.setPreferredSize(size);
    return panel;
  }
}
