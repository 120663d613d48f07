/*
 * STAND-IN: replaces the numeric spin box of the outside widget library the step views import,
 * which can't be had here. A JSpinner over whole numbers that keeps its value within its
 * minimum and maximum.
 */
package oracle.bali.ewt.spinBox;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A spin box of whole numbers.
 */
public class NumericSpinBox extends JSpinner
{
  /**
   * Makes a spin box at 0, from 0 to <code>Integer.MAX_VALUE</code>.
   */
  public NumericSpinBox()
  {
    super(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
  }

  /**
   * @param nMin the smallest value; the current value is raised to it if below
   */
  public void setMinimum(int nMin)
  {
    ((SpinnerNumberModel)getModel()).setMinimum(Integer.valueOf(nMin));
    setIntValue(getIntValue());
  }

  /**
   * @param nMax the largest value; the current value is lowered to it if above
   */
  public void setMaximum(int nMax)
  {
    ((SpinnerNumberModel)getModel()).setMaximum(Integer.valueOf(nMax));
    setIntValue(getIntValue());
  }

  /**
   * @param nValue the value, brought within the minimum and maximum
   */
  public void setIntValue(int nValue)
  {
    SpinnerNumberModel model = (SpinnerNumberModel)getModel();
    nValue = Math.max(nValue, ((Integer)model.getMinimum()).intValue());
    setValue(Integer.valueOf(Math.min(nValue, ((Integer)model.getMaximum()).intValue())));
  }

  /**
   * @return the value
   */
  public int getIntValue()
  {
    return ((Integer)getValue()).intValue();
  }
}
