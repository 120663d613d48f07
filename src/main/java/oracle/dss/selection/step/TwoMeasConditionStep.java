package oracle.dss.selection.step;

import oracle.dss.selection.OlapQDR;

/**
 * A condition step that compares a measure with a comparison measure, each fixed by its own
 * QDR. The comparison measure may be abstract: a placeholder ("Y") until the user picks one.
 */
public class TwoMeasConditionStep extends MeasConditionStep {
  /**
   * Null until set; setting it does not change m_cmpMeasureAbstract, and each flag is kept apart
   * from the value it describes.
   */
  private String m_cmpMeasure;
  private OlapQDR m_comparisonQDR;
  /**
   * Kept apart from m_comparisonQDR: setting one never changes the other, so the flag can be true
   * while a comparison QDR is also held.
   */
  private boolean m_qdrSameAs;
  private boolean m_cmpMeasureAbstract;

  /**
   * @return the comparison measure's unique ID, or <code>null</code>
   */
  public String getCmpMeasure() {
    return m_cmpMeasure;
  }

  /**
   * @param cmpMeasure the comparison measure's unique ID
   */
  public void setCmpMeasure(String cmpMeasure) {
    m_cmpMeasure = cmpMeasure;
  }

  /**
   * @return the QDR that fixes the comparison measure's other dimensions, or <code>null</code>
   */
  public OlapQDR getComparisonQDR() {
    return m_comparisonQDR;
  }

  /**
   * @param qdr the QDR that fixes the comparison measure's other dimensions
   */
  public void setComparisonQDR(OlapQDR qdr) {
    m_comparisonQDR = qdr;
  }

  /**
   * @return whether the comparison QDR is the measure's QDR
   */
  public boolean isQDRSameAs() {
    return m_qdrSameAs;
  }

  /**
   * @param sameAs whether the comparison QDR is the measure's QDR
   */
  public void setQDRSameAs(boolean sameAs) {
    m_qdrSameAs = sameAs;
  }

  /**
   * @return whether the comparison measure is a placeholder still to be chosen
   */
  public boolean isComparisonMeasureAbstract() {
    return m_cmpMeasureAbstract;
  }

  /**
   * @param isAbstract whether the comparison measure is a placeholder still to be chosen
   */
  public void setComparisonMeasureAbstract(boolean isAbstract) {
    m_cmpMeasureAbstract = isAbstract;
  }
}
