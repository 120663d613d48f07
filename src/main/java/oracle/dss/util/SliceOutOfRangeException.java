package oracle.dss.util;

/**
 * Thrown when a slice index is outside a data access's slices.
 */
public class SliceOutOfRangeException extends Exception {
  /**
   * @param index the slice index asked for
   * @param count how many slices there are
   */
  public SliceOutOfRangeException(int index, int count) {
    // Index 5 of 3 slices reads "Slice 5 is out of range: there are 3 slices".
    super("Slice " + index + " is out of range: there are " + count + " slices");
  }
}
