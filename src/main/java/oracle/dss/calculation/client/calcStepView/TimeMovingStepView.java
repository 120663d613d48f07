package oracle.dss.calculation.client.calcStepView;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.dss.calculation.client.calcBuilder.CalcBuilder;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderContext;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderUtils;
import oracle.dss.datautil.DataUtils;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.DimensionComboModel;
import oracle.dss.datautil.gui.accessible.AccessibleUtils;
import oracle.dss.datautil.gui.panel.TimePanel;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.selection.calcStep.TimeMovingStep;

/**
 * Step view for the moving average, minimum, maximum and total steps. It adds a spin box for the
 * number of periods beneath the time panel built by the superclass.
 */
public class TimeMovingStepView extends TimeCalcStepView
{
  // constants
  private static final int SPINBOX_NUMBEROFPERIODS_WIDTH = 64;
  /**
   * The spin box range comes from these defaults unless changed through the setters before
   * initStepViewMembers runs. Later changes do not reach an existing spin box.
   */
  private static final int MINIMUM_PERIODS_DEFAULT = 1;
  private static final int MAXIMUM_PERIODS_DEFAULT = 1000;
  // members
  protected int m_nMaximumPeriods = MAXIMUM_PERIODS_DEFAULT;
  protected int m_nMinimumPeriods = MINIMUM_PERIODS_DEFAULT;
  protected NumericSpinBox m_spinStartPeriod = null;

  /**
   * Retrieves the current maximum numbers of periods.
   * 
   * @return int Returns the current maximum numbers of periods.
   */
  public int getMaximumPeriods()
  {
    return m_nMaximumPeriods;
  }

  /**
   * Retrieves the current minimum numbers of periods.
   * 
   * @return int Returns the current minimum numbers of periods.
   */
  public int getMinimumPeriods()
  {
    return m_nMinimumPeriods;
  }

  /**
   * Sets the maximum numbers of periods.
   * 
   * @param nMaximumPeriods
   *          maximum numbers of periods.
   * @return boolean Returns true if successful; false otherwise.
   */
  public boolean setMaximumPeriods(int nMaximumPeriods)
  {
    // Zero and negative counts are rejected and the old value is kept. The minimum and maximum are
    // not checked against each other.
    if (nMaximumPeriods <= 0)
      return false;

    m_nMaximumPeriods = nMaximumPeriods;

    return true;
  }

  /**
   * Sets the minimum numbers of periods.
   * 
   * @param nMinimumPeriods
   *          minimum numbers of periods.
   * @return boolean Returns true if successful; false otherwise.
   */
  public boolean setMinimumPeriods(int nMinimumPeriods)
  {
    if (nMinimumPeriods <= 0)
      return false;

    m_nMinimumPeriods = nMinimumPeriods;

    return true;
  }

  /**
   * The superclass data is updated first. The period count and time operands are only exchanged
   * when that succeeds.
   */
  public boolean updateData(boolean toView) throws DataUtilException
  {
    boolean bResult = super.updateData(toView);
    if (!bResult)
      return bResult;

    return updateTimeData(toView);
  }

  /////////////////////////////////////////////////////////
  // methods for step view UI implementation
  /////////////////////////////////////////////////////////

  /**
   * This method creates and returns the panel needed for number of positions of
   * the specified time dimension to include for period totals.
   * @return the time period panel, or null if there is no builder context
   */
  protected JPanel getTimePeriodPanel()
  {
    JLabel labelPeriod;           // period label
    JLabel labelPrevious;         // previous label
    JPanel panelTimePeriod;       // period panel
    JPanel panelTimeOptions;      // options panel
    String sPeriodTitle;          // period title
    CalcBuilderContext context;  // context

    // initialize variables
    context = null;
    labelPeriod = null;
    labelPrevious = null;
    panelTimePeriod = null;
    panelTimeOptions = null;
    sPeriodTitle = null;

    // Without a builder context this returns null, and initStepViewUI would then fail on the
    // returned panel.
    context = CalcBuilderUtils.toCalcBuilderContext(getBuilderContext());
    if (context == null)
      return null;

    panelTimePeriod = new JPanel();
    panelTimePeriod.setName("CalcBuilder_TimeMovingStepView_PanelTimePeriod_Panel");
    panelTimePeriod.setLayout(new BoxLayout(panelTimePeriod, BoxLayout.Y_AXIS));
    // create period title
    sPeriodTitle = getPeriodTitle();
    labelPeriod = new JLabel(sPeriodTitle, SwingConstants.LEFT);

    // set left alignment
    labelPeriod.setAlignmentX(Component.LEFT_ALIGNMENT);

    // time period options panel
    panelTimeOptions = new JPanel();
    panelTimeOptions.setName("CalcBuilder_TimeMovingStepView_PanelTimeOptions_Panel");

    BoxLayout layoutOptions = new BoxLayout(panelTimeOptions, BoxLayout.X_AXIS);
    panelTimeOptions.setLayout(layoutOptions);
    panelTimeOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

    // The indent is five pixels less than PANEL_INDENT, so the spin box row lines up under the
    // title label.
    labelPrevious = DataUtils.getLabel(CalcBuilder.getIntlString("MovingInclPreviousLbl"), SwingConstants.LEFT);
    labelPrevious.setAlignmentY(Component.CENTER_ALIGNMENT);

    // size the number of periods spinbox
    m_spinStartPeriod.setAlignmentY(Component.CENTER_ALIGNMENT);
    // The spin box keeps its natural height but is pinned to a fixed width. Setting the minimum
    // and maximum to the same size stops BoxLayout from stretching it across the row.
    m_spinStartPeriod.setPreferredSize(new Dimension(SPINBOX_NUMBEROFPERIODS_WIDTH,
        m_spinStartPeriod.getPreferredSize().height));
    m_spinStartPeriod.setMinimumSize(m_spinStartPeriod.getPreferredSize());
    m_spinStartPeriod.setMaximumSize(m_spinStartPeriod.getPreferredSize());

    // add spinbox and previous label
    panelTimeOptions.add(Box.createRigidArea(new Dimension(PANEL_INDENT.width - 5, 0)));
    panelTimeOptions.add(labelPrevious);
    panelTimeOptions.add(Box.createRigidArea(new Dimension(4, 0)));
    panelTimeOptions.add(m_spinStartPeriod);

    // The accessible labelling chains title to prompt to spin box, so a screen reader reads all
    // three together.
    AccessibleUtils.setLabelFor(labelPeriod, labelPrevious, false);
    labelPrevious.setLabelFor(m_spinStartPeriod);

    panelTimePeriod.add(labelPeriod);
    panelTimePeriod.add(Box.createRigidArea(new Dimension(0, 5)));
    panelTimePeriod.add(panelTimeOptions);

    return panelTimePeriod;
  }

  /////////////////////////////////////////////////////////
  // methods for StepView implementation
  /////////////////////////////////////////////////////////

  protected boolean initStepViewData() throws DataUtilException
  {
    CalcStep calcStep;

    calcStep = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (calcStep == null)
      return false;

    // This view only accepts TimeMovingStep content. Any other step fails before the superclass is
    // initialised.
    if (!(calcStep instanceof TimeMovingStep))
      return false;

    boolean bReturn = super.initStepViewData();
    if (!bReturn)
      return bReturn;

    return bReturn;
  }

  protected boolean initStepViewMembers()
  {
    boolean bReturn = super.initStepViewMembers();
    if (!bReturn)
      return bReturn;

    // The spin box is created only once. Repeated initialisation keeps the existing control and
    // its range.
    if (m_spinStartPeriod == null)
    {
      m_spinStartPeriod = new NumericSpinBox();
      m_spinStartPeriod.setName("CalcBuilder_TimeMovingStepView_SpinStartPeriod_SpinBox");
      m_spinStartPeriod.setMaximum(getMaximumPeriods());
      m_spinStartPeriod.setMinimum(getMinimumPeriods());
    }

    return true;
  }

  protected boolean initStepViewUI()
  {
    boolean bReturn = true;
    JPanel panelPeriod = null;

    // initialize UI
    bReturn = super.initStepViewUI(getTimePanelTitle());
    if (!bReturn)
      return bReturn;

    // This assumes getTimePeriodPanel found a builder context, because a null panel would throw
    // here.
    panelPeriod = getTimePeriodPanel();
    panelPeriod.setAlignmentX(Component.LEFT_ALIGNMENT);
    add(Box.createRigidArea(new Dimension(0, 10)));
    add(panelPeriod);

    return true;
  }

  /**
   * This helper method updates the data for the time dimension, denoting the
   * number of positions for the current time dimension to include in the moving
   * calculation.
   * @param toView true to copy the step into the view, false to copy the view into the step
   * @return true if the data was updated; false otherwise
   */
  protected boolean updateTimeData(boolean toView)
  {
    CalcStep stepCalc = null;
    CalcValue operand = null;
    CalcValue operand1 = null;
    CalcValue operand2 = null;
    int nPeriods = -1;
    String sTimeDimension = null;
    String sTimeHierarchy = null;

    stepCalc = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (stepCalc == null)
      return false;

    if (m_spinStartPeriod == null)
      return false;

    if (!(stepCalc instanceof TimeMovingStep))
      return false;

    // When loading into the view, a missing start period shows as 1. A stored negative offset is
    // shown as its magnitude, so -3 displays as 3.
    if (toView)
    {
      operand = ((TimeMovingStep) stepCalc).getStartPeriod();
      nPeriods = 1;
      if (operand != null)
      {
        nPeriods = getIntegerValue(operand);
      }
      if (nPeriods < 0)
      {
        nPeriods = -nPeriods;
      }
      m_spinStartPeriod.setIntValue(nPeriods);
      TimePanel panelTime = getTimePanel();
      if (panelTime != null)
      {
        DimensionComboModel cbTimeModel = panelTime.getDimensionComboModel();
        if (cbTimeModel != null)
        {
          sTimeDimension = getOperandValue(((TimeMovingStep) stepCalc).getTimeDimension());
          cbTimeModel.setDimension(sTimeDimension);
          sTimeHierarchy = getOperandValue(((TimeMovingStep) stepCalc).getTimeHierarchy());
          cbTimeModel.setHierarchy(sTimeHierarchy);
        }
      }
    }
    else
    {
      // the start period is stored as a negative offset ending at the current period
      nPeriods = m_spinStartPeriod.getIntValue();
      operand1 = buildIntegerValue(-nPeriods);
      operand2 = buildIntegerValue(0);
      ((TimeMovingStep) stepCalc).setStartPeriod(operand1);
      ((TimeMovingStep) stepCalc).setEndPeriod(operand2);
      TimePanel panelTime = getTimePanel();
      if (panelTime != null)
      {
        DimensionComboModel cbTimeModel = panelTime.getDimensionComboModel();
        if (cbTimeModel != null)
        {
          sTimeDimension = cbTimeModel.getDimension();
          operand = buildStringValue(sTimeDimension);
          ((TimeMovingStep) stepCalc).setTimeDimension(operand);
          sTimeHierarchy = cbTimeModel.getHierarchy();
          operand = buildStringValue(sTimeHierarchy);
          ((TimeMovingStep) stepCalc).setTimeHierarchy(operand);
        }
      }
    }

    return true;
  }

  // private methods

  private CalcValue buildIntegerValue(int iValue)
  {
    CalcValue value = null;
    Integer intValue = null;

    intValue = new Integer(iValue);
    value = new CalcValue(intValue, Integer.class);

    return value;
  }
  private int getIntegerValue(CalcValue value)
  {
    Integer intValue = null;

    if (value == null)
      return 0;

    // Any operand that is not an Integer reads as 0, so the spin box is then given 0 even if that
    // is below its minimum.
    if (Integer.class != value.getType())
      return 0;

    intValue = (Integer) value.getValue();

    return intValue.intValue();
  }
  private String getPeriodTitle()
  {
    CalcStep stepCalc = null;
    String sTextId = null;
    String sTitle = null;
    int type = -1;

    stepCalc = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (stepCalc == null)
      return null;

    type = stepCalc.getType();
    // The four moving step types select the title text. Any other type gives a null title and
    // therefore an empty label.
    switch (type)
    {
      case TimeMovingStep.MOVING_AVERAGE:
        sTextId = "MovingAvgPeriodTitle";
        break;
      case TimeMovingStep.MOVING_MINIMUM:
        sTextId = "MovingMinPeriodTitle";
        break;
      case TimeMovingStep.MOVING_MAXIMUM:
        sTextId = "MovingMaxPeriodTitle";
        break;
      case TimeMovingStep.MOVING_TOTAL:
        sTextId = "MovingTotalPeriodTitle";
        break;
      default:
        break;
    }
    if (sTextId != null)
    {
      sTitle = CalcBuilder.getIntlString(sTextId);
    }
    return sTitle;
  }
  private int getSelectedIndex(Vector members, String id)
  {
    int i = -1;
    Object member = null;
    TimePeriodMember periodMember = null;
    int nReturn = -1;

    if (members == null)
      return -1;
    if (id == null)
      return -1;

    // loop through member list
    for (i = 0; i < members.size(); i++)
    {
      member = members.elementAt(i);
      // The first element that is not a TimePeriodMember ends the search with -1, even if a later
      // element would have matched. The id is matched without regard to case.
      if (!(member instanceof TimePeriodMember))
      {
        nReturn = -1;
        break;
      }
      periodMember = (TimePeriodMember) member;
      if (id.equalsIgnoreCase(periodMember.getTimePeriodId()))
      {
        nReturn = i;
        break;
      }
    }

    return nReturn;
  }
  private String getTimePanelTitle()
  {
    CalcStep stepCalc = null;
    String sTextId = null;
    String sTitle = null;
    int type = -1;

    stepCalc = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (stepCalc == null)
      return null;

    type = stepCalc.getType();
    switch (type)
    {
      case TimeMovingStep.MOVING_AVERAGE:
        sTextId = "MovingAvgTimePanel";
        break;
      case TimeMovingStep.MOVING_MINIMUM:
        sTextId = "MovingMinTimePanel";
        break;
      case TimeMovingStep.MOVING_MAXIMUM:
        sTextId = "MovingMaxTimePanel";
        break;
      case TimeMovingStep.MOVING_TOTAL:
        sTextId = "MovingTotalTimePanel";
        break;
      default:
        break;
    }
    if (sTextId != null)
    {
      sTitle = CalcBuilder.getIntlString(sTextId);
    }
    return sTitle;
  }
}
