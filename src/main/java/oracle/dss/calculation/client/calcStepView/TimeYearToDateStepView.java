package oracle.dss.calculation.client.calcStepView;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import oracle.dss.calculation.client.calcBuilder.CalcBuilder;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderUtils;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.DimensionComboModel;
import oracle.dss.datautil.gui.panel.TimePanel;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.selection.calcStep.TimeYearToDateStep;

/**
 * Year-to-date step view. It writes a fixed calendar-year period and the time dimension and
 * hierarchy chosen in the time panel.
 */
public class TimeYearToDateStepView extends TimeCalcStepView
{
  // members
  protected JRadioButton m_btnFiscalYear = null;
  protected JRadioButton m_btnCalendarYear = null;

  public boolean updateData(boolean toView) throws DataUtilException
  {
    boolean bResult = super.updateData(toView);
    if (!bResult)
      return bResult;

    return updateTimeData(toView);
  }

  /**
   * This helper method updates the data for the time dimension, denoting the
   * number of positions for the current time dimension to include in the
   * year-to-date totals.
   * @param toView true to copy the step into the view, false to copy the view into the step
   * @return true if the data was updated; false otherwise
   */
  protected boolean updateTimeData(boolean toView)
  {
    CalcStep stepCalc = null;
    CalcValue operand = null;
    String sTimeDimension = null;
    String sTimeHierarchy = null;
    // The period written back is always "CalendarYear". The fiscal and calendar buttons are not
    // read in updateTimeData.
    String sYearValue = "CalendarYear";


    stepCalc = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (stepCalc == null)
      return false;

    if (!(stepCalc instanceof TimeYearToDateStep))
      return false;

    // Loading into the view sets only the dimension and hierarchy. The stored period is not shown.
    if (toView)
    {
      TimePanel panelTime = getTimePanel();
      if (panelTime != null)
      {
        DimensionComboModel cbTimeModel = panelTime.getDimensionComboModel();
        if (cbTimeModel != null)
        {
          sTimeDimension = getOperandValue(((TimeYearToDateStep) stepCalc).getTimeDimension());
          cbTimeModel.setDimension(sTimeDimension);
          sTimeHierarchy = getOperandValue(((TimeYearToDateStep) stepCalc).getTimeHierarchy());
          cbTimeModel.setHierarchy(sTimeHierarchy);
        }
      }
    }
    else
    {
      // The period is set before the time panel is checked, so it is written even when no time
      // panel or combo model exists.
      operand = new CalcValue(sYearValue, String.class);
      ((TimeYearToDateStep) stepCalc).setPeriod(operand);

      TimePanel panelTime = getTimePanel();
      if (panelTime != null)
      {
        DimensionComboModel cbTimeModel = panelTime.getDimensionComboModel();
        if (cbTimeModel != null)
        {
          sTimeDimension = cbTimeModel.getDimension();
          operand = buildStringValue(sTimeDimension);
          ((TimeYearToDateStep) stepCalc).setTimeDimension(operand);
          sTimeHierarchy = cbTimeModel.getHierarchy();
          operand = buildStringValue(sTimeHierarchy);
          ((TimeYearToDateStep) stepCalc).setTimeHierarchy(operand);
        }
      }
    }

    return true;
  }

  // methods for step view UI implementation
  /**
   * This method creates and returns the panel needed for denoting whether a
   * user want the year-to-date totals to be for a calendar or fiscal year.
   * @return the year-to-date panel
   */
  protected JPanel getYearToDatePanel()
  {
    // m_btnFiscalYear and m_btnCalendarYear are never created in this class and must be non-null
    // before this method runs. The ButtonGroup makes the two buttons mutually exclusive.
    JLabel labelWhichYear;        // which year label
    JPanel panelYearToDate;       // year to date panel
    JPanel panelCalendarYear;     // calendar year panel
    JPanel panelFiscalYear;       // fiscal year panel
    String sPeriodTitle;          // period title
    ButtonGroup btnGroup;         // button group
    Dimension dimRigidArea;       // rigid area

    // initialize variables
    labelWhichYear = null;
    panelYearToDate = panelCalendarYear = panelFiscalYear = null;
    sPeriodTitle = null;
    btnGroup = null;

    panelYearToDate = new JPanel();
    panelYearToDate.setName("CalcBuilder_TimeYearToDateStepView_PanelYearToDate_Panel");
    panelYearToDate.setLayout(new BoxLayout(panelYearToDate, BoxLayout.Y_AXIS));
    // create period title
    sPeriodTitle = getPeriodTitle();
    labelWhichYear = new JLabel(sPeriodTitle, SwingConstants.LEFT);

    // set left alignment
    labelWhichYear.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Both radio rows share this indent, which is five pixels less than PANEL_INDENT, so they sit
    // under the title.
    dimRigidArea = new Dimension(PANEL_INDENT.width - 5, 0);

    // fiscal year button and panel
    panelFiscalYear = new JPanel();
    BoxLayout layoutOptions = new BoxLayout(panelFiscalYear, BoxLayout.X_AXIS);
    panelFiscalYear.setLayout(layoutOptions);
    panelFiscalYear.setAlignmentX(Component.LEFT_ALIGNMENT);
    // add fiscal year button
    panelFiscalYear.add(Box.createRigidArea(dimRigidArea));
    panelFiscalYear.add(m_btnFiscalYear);

    // calendar year button and panel
    panelCalendarYear = new JPanel();
    layoutOptions = new BoxLayout(panelCalendarYear, BoxLayout.X_AXIS);
    panelCalendarYear.setLayout(layoutOptions);
    panelCalendarYear.setAlignmentX(Component.LEFT_ALIGNMENT);
    // add calendar year button
    panelCalendarYear.add(Box.createRigidArea(dimRigidArea));
    panelCalendarYear.add(m_btnCalendarYear);

    // add buttons to group
    btnGroup = new ButtonGroup();
    btnGroup.add(m_btnFiscalYear);
    btnGroup.add(m_btnCalendarYear);

    // add to year-to-date panel
    panelYearToDate.add(Box.createRigidArea(new Dimension(0, 4)));
    panelYearToDate.add(labelWhichYear);
    panelYearToDate.add(Box.createRigidArea(new Dimension(0, 4)));
    panelYearToDate.add(panelFiscalYear);
    panelYearToDate.add(Box.createRigidArea(new Dimension(0, 4)));
    panelYearToDate.add(panelCalendarYear);

    return panelYearToDate;
  }

  /////////////////////////////////////////////////////////
  // methods for StepView implementation
  /////////////////////////////////////////////////////////

  protected boolean initStepViewMembers()
  {
    boolean bReturn = super.initStepViewMembers();
    if (!bReturn)
      return bReturn;

    return true;
  }

  protected boolean initStepViewUI()
  {
    boolean bReturn = true;

    // initialize UI
    bReturn = super.initStepViewUI(getTimePanelTitle());
    if (!bReturn)
      return bReturn;

    return true;
  }

  // private methods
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
    switch (type)
    {
      // Only the year-to-date type gives the title text. Other types return null.
      case TimeYearToDateStep.YEAR_TO_DATE:
        sTextId = "yearToDatePeriodTitle";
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
      case TimeYearToDateStep.YEAR_TO_DATE:
        sTextId = "yearToDateTimePanel";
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
  /**
   * When reading into the view it only fetches the type and discards it, so it always returns true
   * once a step is present.
   */
  private boolean updateCalcType(boolean toView)
  {
    CalcStep stepCalc = null;

    stepCalc = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (stepCalc == null)
      return false;

    if (toView)
    {
      stepCalc.getType();
    }

    return true;
  }
}
