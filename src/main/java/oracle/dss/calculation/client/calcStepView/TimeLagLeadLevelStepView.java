package oracle.dss.calculation.client.calcStepView;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.dss.calculation.client.calcBuilder.CalcBuilder;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderContext;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderUtils;
import oracle.dss.datautil.DataUtils;
import oracle.dss.datautil.gui.DimensionComboModel;
import oracle.dss.datautil.gui.accessible.AccessibleUtils;
import oracle.dss.datautil.gui.panel.TimePanel;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.selection.calcStep.TimeLagLeadLevelStep;

/**
 * <b>Advanced program note:</b><br>
 * This class represents the UI for steps of type Lag %, Lag Difference, Lag Level,
 * Lead Level.
 */
public class TimeLagLeadLevelStepView extends TimeLagLeadStepView
{

  /**
   * Initializes the step view UI, then activates the level combo of the time panel
   * and makes sure that the periods level in the time panel data model is <i>included</i>.
   * A combo update is fired so that the data model picks up the flag.
   * Finally the time period panel is added.
   *
   * @return true if setup was successful - otherwise false
   */
  @Override
  protected boolean initStepViewUI()
  {
      TimePanel timePanel = null;
      // A failed base setup returns before the time panel or the period panel is touched.
      boolean result = super.initStepViewUI(getTimePanelTitle());
      if (!result)
          return result;

      timePanel = getTimePanel();
      if (timePanel != null)
      {
          try
          {
              // Adds one bit to whatever combos the time panel already has active rather than
              // replacing the set, so the inherited combos stay visible. initComboBoxes() must run
              // after setActiveComboIDs() so the new level combo is actually built.
              int combFlags = timePanel.getActiveComboIDs();
              // set level combo
              combFlags |= DimensionComboModel.LEVEL;
              timePanel.setActiveComboIDs(combFlags);
              timePanel.initComboBoxes();

              DimensionComboModel timePanelDCM
                      = timePanel.getDimensionComboModel();
              
              if (timePanelDCM != null)
              {
                // include periods level
                timePanelDCM.setPeriodsLevelIncluded(true);
                // enforce inclusion
                timePanelDCM.fireComboUpdate(DimensionComboModel.LEVEL);
              }             
          }
          catch (Exception e)
          {
              if (getErrorHandler() != null)
                  getErrorHandler().log(e.toString(), getClass().getName(), "initStepViewUI()");
          }
      }

      // Can be null when there is no builder context, in which case the following calls throw.
      JPanel timePeriodPanel = getTimePeriodPanel();
      timePeriodPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      this.add(Box.createRigidArea(new Dimension(0,10)));
      this.add(timePeriodPanel);
      return true;
  }



  /**
   * Overriding notify method so that new level combo can be accounted for.
   *
   * @param updateFromCalcStep flag indicating whether times should be updated
   * from underlying CalcStep, or vice versa
   * @return true if the notify is successful
   */
  @Override
  protected boolean updateTimeData(boolean updateFromCalcStep)
  {
      int numPeriods = 0;
      String period = null;
      CalcStep step = CalcBuilderUtils.toCalcStep(getPanelContent());

    if (step == null)
        return false;
    
    // Only lag/lead level steps carry dimension, hierarchy and level; any other step type makes
    // the update fail without changing the spinner or the combos.
    if (!(step instanceof TimeLagLeadLevelStep))
        return false;

    if (updateFromCalcStep)
    {
        CalcValue numPeriodsValue = ((TimeLagLeadLevelStep)step).getPeriods();
        // Defaults used when the step has no value yet: one period, and the periods level when the
        // stored period is absent or not a String.
        numPeriods = 1;
        if (numPeriodsValue != null)
            numPeriods = getIntegerValue(numPeriodsValue);
        CalcValue periodValue = ((TimeLagLeadLevelStep)step).getPeriod();
        period = DimensionComboModel.PERIODS_LEVEL;
        if ((periodValue != null) && (String.class==periodValue.getType()))
          period = (String)periodValue.getValue();
        // The spinner is set before the combos, so a missing time panel or combo model still
        // leaves the period count updated.
        getNumericSpinBoxPeriods().setIntValue(numPeriods);

        // Set the panel level as well!
        TimePanel timePanel = getTimePanel();
        if (timePanel != null)
        {
          DimensionComboModel dcm = timePanel.getDimensionComboModel();
          if (dcm != null)
          {
          // dimension
            dcm.setDimension(getOperandValue(((TimeLagLeadLevelStep)step).getTimeDimension()));
            // hierarchy
            dcm.setHierarchy(getOperandValue(((TimeLagLeadLevelStep)step).getTimeHierarchy()));
            // level
            dcm.setLevel(period);
          }
        }
    }
    else
    {
      // The reverse direction copies the spinner count and the three combo selections into the
      // step; with no time panel or model only the period count is written.
      numPeriods = getNumericSpinBoxPeriods().getIntValue();
      CalcValue value = buildIntegerValue(numPeriods);
      ((TimeLagLeadLevelStep)step).setPeriods(value);
      
      // Update the dimension/hierarchy/level of the step as well
      TimePanel timePanel = getTimePanel();
      if (timePanel != null)
      {
          DimensionComboModel dcm = timePanel.getDimensionComboModel();
        if (dcm != null)
        {
          // dimension
                String selectedItem = dcm.getDimension();
                value = buildStringValue(selectedItem);
          ((TimeLagLeadLevelStep)step).setTimeDimension(value);

          // hierarchy
                selectedItem = dcm.getHierarchy();
                value = buildStringValue(selectedItem);
          ((TimeLagLeadLevelStep)step).setTimeHierarchy(value);

          // level
                selectedItem = dcm.getLevel();
                value = buildStringValue(selectedItem);
          ((TimeLagLeadLevelStep)step).setPeriod(value);
        }
      }
    }
    return true;
  }


  /**
   * This method returns the time panel title appropriate for this stepview.
   *
   */
  protected String getTimePanelTitle()
  {
    CalcStep step = null;
    String result = null;
    int stepType = -1;
    String titleID = null;

    step = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (step == null)
        return null;

    stepType = step.getType();

    // Only the four level variants have a title; any other type leaves the key null and the
    // method returns null.
    switch (stepType)
    {
        case TimeLagLeadLevelStep.LAG_LEVEL:
          titleID = "LagLevelTimePanel";
          break;
        case TimeLagLeadLevelStep.LEAD_LEVEL:
          titleID = "LeadLevelTimePanel";
          break;
        case TimeLagLeadLevelStep.LAG_PERCENT_LEVEL:
          titleID = "LagPercentLevelTimePanel";
          break;
        case TimeLagLeadLevelStep.LAG_DIFFERENCE_LEVEL:
          titleID = "LagDifferenceLevelTimePanel";
          break;
        default:
          break;
    }
    if (titleID != null)
        result = CalcBuilder.getIntlString(titleID);

    return result;
  }

  /**
   * Builds the panel holding the periods label, the number of periods spinner
   * and the level selection of the time panel.
   *
   * @return the time period panel, or null if there is no builder context
   */

  @Override
   protected JPanel getTimePeriodPanel()
  {
    TimePanel timePanel = null;
    JLabel lblPeriods = null;
    JPanel panelPeriods = null;
    JPanel panel = null;
    Dimension hStrut = null;
    String periodTitle = null;

    CalcBuilderContext builderContext =
        CalcBuilderUtils.toCalcBuilderContext(getBuilderContext());

    if (builderContext == null)
        return null;

    panel = new JPanel();
    panel.setName("CalcBuilder_TimeLagLeadLevelStepView_PanelTimePeriod_Panel");
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    periodTitle = getPeriodTitle();
    lblPeriods = DataUtils.getLabel(periodTitle, SwingConstants.LEFT);
    lblPeriods.setAlignmentX(Component.LEFT_ALIGNMENT);

    panelPeriods = new JPanel();
    panelPeriods.setName("CalcBuilder_TimeLagLeadLevelStepView_PanelTimeOptions_Panel");
    panelPeriods.setLayout(new BoxLayout(panelPeriods, BoxLayout.Y_AXIS));
    panelPeriods.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    // Indents the spinner row by the shared panel indent less 5 pixels; the 1-pixel area added
    // next brings the total to indent minus 4.
    hStrut = new Dimension(PANEL_INDENT.width - 5, 0);


    JPanel customPanel = new JPanel();
    customPanel.setName("CalcBuilder_TimeLagLeadLevelStepView_PanelCustomTime_Panel");
    customPanel.setLayout(new BoxLayout(customPanel, BoxLayout.X_AXIS));
    customPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

    // number of periods
    getNumericSpinBoxPeriods().setAlignmentY(JComponent.CENTER_ALIGNMENT);
    // Fixed 64-pixel width with the spinner's own height; using it as the minimum and maximum as
    // well keeps BoxLayout from stretching the spinner across the row.
    Dimension dim = new Dimension(64, getNumericSpinBoxPeriods().getPreferredSize().height);
    
    getNumericSpinBoxPeriods().setPreferredSize(dim);
    getNumericSpinBoxPeriods().setMinimumSize(getNumericSpinBoxPeriods().getPreferredSize());
    getNumericSpinBoxPeriods().setMaximumSize(getNumericSpinBoxPeriods().getPreferredSize());
    
    customPanel.add(Box.createRigidArea(hStrut));
    customPanel.add(Box.createRigidArea(new Dimension(1,0)));
    customPanel.add(getNumericSpinBoxPeriods());
    customPanel.add(Box.createRigidArea(new Dimension(4,0)));

    // Add time period combos
    
    timePanel = getTimePanel();
    // Assumes a time panel exists; unlike initStepViewUI() there is no null check here.
    JPanel levelPanel = timePanel.getLevelPanel(builderContext);
   
    customPanel.add(levelPanel);
    
    
    // Registers the label for accessibility and also as its Swing label, so screen readers and
    // mnemonics both reach the spinner.
    AccessibleUtils.setLabelFor(lblPeriods, getNumericSpinBoxPeriods(), false);
    lblPeriods.setLabelFor(getNumericSpinBoxPeriods());
    
    customPanel.add(timePanel.getLevelCombo());

    panelPeriods.add(customPanel);

    panel.add(lblPeriods);
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    panel.add(panelPeriods);
    
    return panel;
  }



  /**
   * Returns the time period title to be used with this stepview.
   *
   * @return an intlString
   */
  protected String getPeriodTimeTitle()
  {
    CalcStep step = null;
    String result = null;
    int stepType = -1;
    String titleID = null;

    step = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (step == null)
        return null;

    stepType = step.getType();

    // Uses the same four step types as getTimePanelTitle(); each getter chooses its own resource
    // key per type.
    switch (stepType)
    {
        case TimeLagLeadLevelStep.LAG_LEVEL:
          titleID = "LagLevelPeriodAgoLbl";
          break;
        case TimeLagLeadLevelStep.LEAD_LEVEL:
          titleID = "LeadLevelPeriodAheadLbl";
          break;
        case TimeLagLeadLevelStep.LAG_PERCENT_LEVEL:
          titleID = "LagPercentLevelPeriodAgoLbl";
          break;
        case TimeLagLeadLevelStep.LAG_DIFFERENCE_LEVEL:
          titleID = "LagDifferenceLevelPeriodAgoLbl";
          break;
        default:
          break;
    }
    if (titleID != null)
        result = CalcBuilder.getIntlString(titleID);

    return result;
  }

  /**
   * Returns the title to be used for labelling the periods group.
   *
   * @return an intlString
   */

  protected String getPeriodTitle()
  {
    CalcStep step = null;
    String result = null;
    int stepType = -1;
    String titleID = null;

    step = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (step == null)
        return null;

    stepType = step.getType();

    switch (stepType)
    {
        case TimeLagLeadLevelStep.LAG_LEVEL:
          titleID = "LagLevelPeriodTitle";
          break;
        case TimeLagLeadLevelStep.LEAD_LEVEL:
          titleID = "LeadLevelPeriodTitle";
          break;
        case TimeLagLeadLevelStep.LAG_PERCENT_LEVEL:
          titleID = "LagPercentLevelPeriodTitle";
          break;
        case TimeLagLeadLevelStep.LAG_DIFFERENCE_LEVEL:
          titleID = "LagDifferenceLevelPeriodTitle";
          break;
        default:
          break;
    }
    if (titleID != null)
        result = CalcBuilder.getIntlString(titleID);

    return result;
  }

  /**
   * Returns the year time title to be used with this stepview.
   *
   * @return an intlString
   */
  protected String getYearTimeTitle()
  {
    CalcStep step = null;
    String result = null;
    int stepType = -1;
    String titleID = null;

    step = CalcBuilderUtils.toCalcStep(getPanelContent());
    if (step == null)
        return null;

    stepType = step.getType();

    // Keys for the year row: "Ago" for the three lag variants and "Ahead" for lead level; an
    // unknown type yields null.
    switch (stepType)
    {
        case TimeLagLeadLevelStep.LAG_LEVEL:
          titleID = "LagLevelYearAgoLbl";
          break;
        case TimeLagLeadLevelStep.LEAD_LEVEL:
          titleID = "LeadLevelYearAheadLbl";
          break;
        case TimeLagLeadLevelStep.LAG_PERCENT_LEVEL:
          titleID = "LagPercentLevelYearAgoLbl";
          break;
        case TimeLagLeadLevelStep.LAG_DIFFERENCE_LEVEL:
          titleID = "LagDifferenceLevelYearAgoLbl";
          break;
        default:
          break;
    }
    if (titleID != null)
        result = CalcBuilder.getIntlString(titleID);

    return result;
  }

}
