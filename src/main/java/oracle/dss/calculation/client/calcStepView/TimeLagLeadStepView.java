package oracle.dss.calculation.client.calcStepView;

import javax.swing.JPanel;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.selection.calcStep.CalcValue;

/**
 * Base of the lag and lead step views: the time panel and a spin box for the number of periods
 * back or ahead, which a subclass places in its time period panel.
 */
public abstract class TimeLagLeadStepView extends TimeCalcStepView
{
  private NumericSpinBox m_spinPeriods = null;

  /**
   * @return the spin box of the number of periods, or <code>null</code> before
   *         <code>initStepViewMembers</code>
   */
  public NumericSpinBox getNumericSpinBoxPeriods()
  {
    return m_spinPeriods;
  }

  /**
   * The base data is updated first; the time data only when that succeeds.
   */
  public boolean updateData(boolean toView) throws DataUtilException
  {
    // Without a calculation step the time data is never touched.
    if (!super.updateData(toView))
      return false;
    return updateTimeData(toView);
  }

  protected boolean initStepViewMembers()
  {
    // The parent runs first, so there is never a spin box without a builder context.
    if (!super.initStepViewMembers())
      return false;
    if (m_spinPeriods == null)
    {
      m_spinPeriods = new NumericSpinBox();
      m_spinPeriods.setName("CalcBuilder_TimeLagLeadStepView_SpinPeriods_SpinBox");
      // At least one period back or ahead is required.
      m_spinPeriods.setMinimum(1);
    }
    return true;
  }

  /**
   * Makes the panel with the number of periods.
   *
   * @return the panel, or <code>null</code> if there is no builder context
   */
  protected abstract JPanel getTimePeriodPanel();

  /**
   * Copies the number of periods and the time selections between the step and the view.
   *
   * @param toView <code>true</code> to copy the step into the view
   * @return <code>true</code> if the data was copied
   */
  protected abstract boolean updateTimeData(boolean toView);

  /**
   * @param nValue an int
   * @return an operand holding it as an Integer
   */
  protected CalcValue buildIntegerValue(int nValue)
  {
    return new CalcValue(Integer.valueOf(nValue), Integer.class);
  }

  /**
   * @param value an operand
   * @return its Integer value; 0 if it is <code>null</code> or holds no Integer
   */
  protected int getIntegerValue(CalcValue value)
  {
    // Only an exact Integer.class type is read. The 0 returned otherwise is below the spin box
    // minimum of 1.
    if ((value == null) || (Integer.class != value.getType()))
      return 0;
    // This relies on the value being an Integer whenever its type says Integer.class.
    return ((Integer)value.getValue()).intValue();
  }
}
