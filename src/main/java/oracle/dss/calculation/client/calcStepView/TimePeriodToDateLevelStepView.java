package oracle.dss.calculation.client.calcStepView;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.dss.calculation.client.calcBuilder.CalcBuilder;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderContext;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderUtils;
import oracle.dss.datautil.DataUtils;
import oracle.dss.datautil.gui.BuilderCombo;
import oracle.dss.datautil.gui.DimensionComboModel;
import oracle.dss.datautil.gui.panel.TimePanel;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.selection.calcStep.TimePeriodToDateLevelStep;

/**
 * Period-to-date view that reuses the year-to-date layout but adds the level combo to the time
 * panel, so the user can pick the period level.
 */
public class TimePeriodToDateLevelStepView extends TimeYearToDateStepView implements StepView
{

  protected boolean initStepViewUI()
  {
    boolean bReturn = true;
    JPanel panelPeriod = null;
    TimePanel panelTime = null;

    // initialize UI
    bReturn = super.initStepViewUI(getTimePanelTitle());
    if (!bReturn)
      return bReturn;

    panelTime = getTimePanel();
    if (panelTime != null)
    {
      try
      {
        int iActive;
        // The level combo is added to whatever combos are already active, and the combo boxes are
        // rebuilt so the new one appears.
        iActive = panelTime.getActiveComboIDs();
        // activate the level combo
        panelTime.setActiveComboIDs(iActive | DimensionComboModel.LEVEL);
        panelTime.initComboBoxes();
        /**
         * Filter out period levels properly...
         */
        DimensionComboModel combomodel = panelTime.getDimensionComboModel();
        if (combomodel != null)
        {
          // The update fired here refreshes the level list without the periods level.
          combomodel.setPeriodsLevelIncluded(false);
          combomodel.fireComboUpdate(DimensionComboModel.LEVEL);
        }
      }
      catch (Exception e)
      {
        if (getErrorHandler() != null)
        {
          getErrorHandler().log(e.toString(),
              this.getClass().getName(), "initStepViewUI()");
        }
      }
    }

    panelPeriod = getTimePeriodPanel();
    panelPeriod.setAlignmentX(Component.LEFT_ALIGNMENT);
    add(Box.createRigidArea(new Dimension(0, 10)));
    add(panelPeriod);

    return true;
  }

  /**
   * This helper method creates and returns a panel for the period level
   * combobox of a given dimension.
   * @return A reference to a JPanel containing the period level combobox.
   */
  protected JPanel getTimePeriodPanel()
  {
    JLabel labelField;            // period label
    JPanel panelTimePeriod;       // period panel
    CalcBuilderContext context;  // context
    BuilderCombo timeCombo;       // level combo
    Dimension dimPanel;           // panel size

    // initialize variables
    context = null;
    labelField = null;
    panelTimePeriod = null;
    timeCombo = null;
    dimPanel = null;
    // get context
    context = CalcBuilderUtils.toCalcBuilderContext(getBuilderContext());
    if (context == null)
      return null;
    // create period label
    labelField = DataUtils.getLabel(CalcBuilder.getIntlString("PeriodToDateLevel"), SwingConstants.LEFT);
    TimePanel panelTime = getTimePanel();
    // With no time panel the level combo stays null and is passed that way to getLevelPanel.
    // dimPanel is always null here.
    if (panelTime != null) {
      timeCombo = panelTime.getLevelCombo();
    }

    panelTimePeriod = getLevelPanel(context, labelField, timeCombo, dimPanel);
    return panelTimePeriod;
  }

  /**
   * This helper method updates the time dimension, hierarchy and period level
   * data for the period-to-date step.
   * @param toView true to copy the step into the view, false to copy the view into the step
   * @return true if the data was updated; false otherwise
   */
  protected boolean updateTimeData(boolean toView)
  {
    CalcStep stepCalc = null;
    CalcValue operand = null;
    String sValue = null;
    String sTimeDimension = null;
    String sTimeHierarchy = null;
    String sTimeLevel = null;

    stepCalc = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (stepCalc == null)
      return false;

    if (!(stepCalc instanceof TimePeriodToDateLevelStep))
      return false;

    if (toView)
    {
      TimePeriodToDateLevelStep castStep = (TimePeriodToDateLevelStep) stepCalc;
      operand = castStep.getPeriod();

      // extract the string value
      sValue = DimensionComboModel.PERIODS_LEVEL;
      if ((operand != null) && (String.class == operand.getType()))
        sValue = (String) operand.getValue();

      TimePanel panelTime = getTimePanel();
      if (panelTime != null)
      {
        DimensionComboModel cbTimeModel = panelTime.getDimensionComboModel();
        if (cbTimeModel != null)
        {
          sTimeDimension = getOperandValue(castStep.getTimeDimension());
          cbTimeModel.setDimension(sTimeDimension);
          sTimeHierarchy = getOperandValue(castStep.getTimeHierarchy());
          cbTimeModel.setHierarchy(sTimeHierarchy);
          sTimeLevel = getOperandValue(castStep.getPeriod());
          cbTimeModel.setLevel(sTimeLevel);
        }
      }
    }
    else
    {
      TimePeriodToDateLevelStep castStep = (TimePeriodToDateLevelStep) stepCalc;

      TimePanel panelTime = getTimePanel();
      if (panelTime != null)
      {
        DimensionComboModel cbTimeModel = panelTime.getDimensionComboModel();
        if (cbTimeModel != null)
        {
          sTimeDimension = cbTimeModel.getDimension();
          operand = buildStringValue(sTimeDimension);
          castStep.setTimeDimension(operand);
          sTimeHierarchy = cbTimeModel.getHierarchy();
          operand = buildStringValue(sTimeHierarchy);
          castStep.setTimeHierarchy(operand);
          sTimeLevel = cbTimeModel.getLevel();
          operand = buildStringValue(sTimeLevel);
          castStep.setPeriod(operand);
        }
      }
    }
    return true;
  }
  // private method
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
      // Only the period-to-date level type has a title. Any other type leaves the title null.
      case TimePeriodToDateLevelStep.PERIOD_TO_DATE_LEVEL:
        sTextId = "PeriodToDateTimePanel";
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
