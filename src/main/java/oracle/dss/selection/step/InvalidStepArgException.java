package oracle.dss.selection.step;

/**
 * Thrown when a step is given a value it cannot take.
 */
public class InvalidStepArgException extends Exception {
  /**
   * @param message what was wrong
   */
  public InvalidStepArgException(String message) {
    // Checked, so every caller of Step.setAction must catch or declare it.
    super(message);
  }
}
