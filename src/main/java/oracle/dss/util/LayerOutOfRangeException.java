package oracle.dss.util;

/**
 * Thrown when a layer index is outside a data access's layers.
 */
public class LayerOutOfRangeException extends Exception {
  /**
   * @param index the layer index asked for
   * @param count how many layers there are
   */
  public LayerOutOfRangeException(int index, int count) {
    // Index 5 of 3 layers reads "Layer 5 is out of range: there are 3 layers".
    super("Layer " + index + " is out of range: there are " + count + " layers");
  }
}
