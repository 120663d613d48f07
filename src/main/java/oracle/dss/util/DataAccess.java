package oracle.dss.util;

/**
 * The result of a query, read by edge, layer and member. An edge holds layers (one a dimension);
 * a member is found by the positions of the layers outside its own (the slice) and its index
 * among its siblings in its layer. Member metadata is asked for by type, for instance
 * <code>value</code>, a label type, <code>hierLevel</code>, <code>parent</code>,
 * <code>drillState</code>, <code>levelName</code>; a type the source has no answer for gives
 * <code>null</code>.
 */
public interface DataAccess {
  /**
   * @return the number of edges
   */
  public int getEdgeCount();

  /**
   * @param edge the edge
   * @return the number of layers of the edge
   * @throws EdgeOutOfRangeException if there is no such edge
   */
  public int getLayerCount(int edge) throws EdgeOutOfRangeException;

  /**
   * @param edge  the edge
   * @param layer the layer
   * @param type  the metadata type, for instance <code>dimName</code>
   * @return the layer's metadata of that type
   * @throws EdgeOutOfRangeException  if there is no such edge
   * @throws LayerOutOfRangeException if there is no such layer
   */
  public Object getLayerMetadata(int edge, int layer, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException;

  /**
   * @param edge  the edge
   * @param slice the positions of the layers outside <code>layer</code>
   * @param layer the layer
   * @return the number of members of the layer under that slice
   * @throws EdgeOutOfRangeException  if there is no such edge
   * @throws LayerOutOfRangeException if there is no such layer
   * @throws SliceOutOfRangeException if there is no such slice
   */
  public int getMemberSiblingCount(int edge, int[] slice, int layer) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException;

  /**
   * @param edge  the edge
   * @param slice the positions of the layers outside <code>layer</code>
   * @param layer the layer
   * @param index the member's index among its siblings
   * @param type  the metadata type
   * @return the member's metadata of that type
   * @throws EdgeOutOfRangeException  if there is no such edge
   * @throws LayerOutOfRangeException if there is no such layer
   * @throws SliceOutOfRangeException if there is no such slice or member
   */
  public Object getMemberMetadata(int edge, int[] slice, int layer, int index, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException;

  /**
   * @param edge  the edge
   * @param layer the layer
   * @param slice the position along the edge
   * @param type  the metadata type
   * @return the metadata of that type of the layer's member at that position of the edge
   * @throws EdgeOutOfRangeException  if there is no such edge
   * @throws LayerOutOfRangeException if there is no such layer
   * @throws SliceOutOfRangeException if there is no such position
   */
  public Object getMemberMetadata(int edge, int layer, int slice, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException;

  /**
   * Frees what the data access holds; it is not used after this.
   */
  public void release();
}
