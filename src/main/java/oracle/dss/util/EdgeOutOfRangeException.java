package oracle.dss.util;

/**
 * Thrown when a edge index is outside a data access's edges.
 */
public class EdgeOutOfRangeException extends Exception {
  /**
   * @param index the edge index asked for
   * @param count how many edges there are
   */
  public EdgeOutOfRangeException(int index, int count) {
    // Index 5 of 3 edges reads "Edge 5 is out of range: there are 3 edges".
    super("Edge " + index + " is out of range: there are " + count + " edges");
  }
}
