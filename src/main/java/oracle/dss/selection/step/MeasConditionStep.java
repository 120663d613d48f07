package oracle.dss.selection.step;

import oracle.dss.selection.OlapQDR;

/**
 * A step that keeps the members meeting a condition on a measure, at a level of the step's
 * dimension; the measure's other dimensions are fixed by a QDR.
 */
public abstract class MeasConditionStep extends Step {
  private String m_measure;
  private String m_level;
  private OlapQDR m_qdr;
  /**
   * Set separately from m_qdr. QualifyMeasureDialog.getQDR returns the pair in this order, value
   * form first.
   */
  private OlapQDR m_dispQDR;

  /**
   * @return the measure's unique ID
   */
  public String getMeasure() {
    return m_measure;
  }

  /**
   * @param measure the measure's unique ID
   */
  public void setMeasure(String measure) {
    m_measure = measure;
  }

  /**
   * @return the unique ID of the level whose members are tested, or <code>null</code> for all
   */
  public String getLevel() {
    return m_level;
  }

  /**
   * @param level the unique ID of the level whose members are tested, or <code>null</code>
   */
  public void setLevel(String level) {
    m_level = level;
  }

  /**
   * @return the QDR that fixes the measure's other dimensions, or <code>null</code>
   */
  public OlapQDR getQDR() {
    return m_qdr;
  }

  /**
   * @param qdr the QDR that fixes the measure's other dimensions
   */
  public void setQDR(OlapQDR qdr) {
    // The given QDR is stored itself, so later changes to it show through this step.
    m_qdr = qdr;
  }

  /**
   * @return the QDR's display form: its members' labels in place of their values
   */
  public OlapQDR getDispQDR() {
    return m_dispQDR;
  }

  /**
   * @param dispQDR the QDR's display form
   */
  public void setDispQDR(OlapQDR dispQDR) {
    m_dispQDR = dispQDR;
  }
}
