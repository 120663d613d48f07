package oracle.dss.queryBuilder;

import oracle.dss.selection.step.Step;
import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * Shows a step that names no members as a data access of one row: one edge, whose one layer is
 * the step's dimension, holding one member whose value and labels are the step's description.
 */
public class StepDataAccessAdapter implements DataAccess {
  private QueryBuilder m_queryBuilder;
  private Step m_step;
  /**
   * Three shows the first three parts of the description. A mode of 0 or less gives an empty
   * description.
   */
  private int m_intMode = 3;

  /**
   * @param queryBuilder the query builder
   * @param step         the step to show
   */
  public StepDataAccessAdapter(QueryBuilder queryBuilder, Step step) {
    m_queryBuilder = queryBuilder;
    m_step = step;
  }

  /**
   * @param mode how many parts of the step's description the row shows (3 unless set)
   */
  public void setMode(int mode) {
    m_intMode = mode;
  }

  /**
   * Always one edge; checkEdge accepts only edge 0.
   */
  public int getEdgeCount() {
    return 1;
  }

  public int getLayerCount(int edge) throws EdgeOutOfRangeException {
    checkEdge(edge);
    return 1;
  }

  public Object getLayerMetadata(int edge, int layer, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException {
    checkLayer(edge, layer);
    // Only dimName is answered, with the step's dimension. Any other type gives null.
    return "dimName".equals(type) ? m_step.getDimension() : null;
  }

  public int getMemberSiblingCount(int edge, int[] slice, int layer) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException {
    checkLayer(edge, layer);
    return 1;
  }

  public Object getMemberMetadata(int edge, int[] slice, int layer, int index, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException {
    // The slice array is not used. The member index goes on as the slice, so only index 0 is
    // accepted.
    return getMemberMetadata(edge, layer, index, type);
  }

  /**
   * Answers <code>value</code> and the label types with the step's description,
   * <code>hierLevel</code> and <code>drillState</code> with 0, <code>isCalculatedMember</code>
   * with false, other types with <code>null</code>.
   */
  public Object getMemberMetadata(int edge, int layer, int slice, String type) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException {
    checkLayer(edge, layer);
    // The one member is at 0, and the exception is given the count, 1.
    if (slice != 0) {
      throw new SliceOutOfRangeException(slice, 1);
    }
    if ("hierLevel".equals(type) || "drillState".equals(type)) {
      return Integer.valueOf(0);
    }
    if ("isCalculatedMember".equals(type)) {
      return Boolean.FALSE;
    }
    if ("value".equals(type) || "longName".equals(type) || "mediumName".equals(type) || "shortName".equals(type)) {
      return getDescription();
    }
    return null;
  }

  /**
   * Nothing is held.
   */
  public void release() {
  }

  /**
   * The first parts of the step's description, as many as the mode says, separated by spaces.
   * The step's view, made here if the step has none yet, writes the description.
   */
  private String getDescription() {
    // The view that comes back is not used, but the call must come before the parts are read,
    // because the view writes them.
    m_queryBuilder.getStepViewManager().getStepView(m_step);
    StringBuffer buf = new StringBuffer();
    // For example, mode 3 with the parts "a", null, "b", "c" gives "a b". A null part is skipped
    // and adds no space.
    for (int i = 0; i < Math.min(m_intMode, m_step.getDescriptionCount()); i++) {
      String part = m_step.getDescription(i);
      if (part != null) {
        buf.append((buf.length() > 0) ? " " : "").append(part);
      }
    }
    return buf.toString();
  }

  private void checkEdge(int edge) throws EdgeOutOfRangeException {
    if (edge != 0) {
      throw new EdgeOutOfRangeException(edge, 1);
    }
  }

  private void checkLayer(int edge, int layer) throws EdgeOutOfRangeException, LayerOutOfRangeException {
    checkEdge(edge);
    if (layer != 0) {
      throw new LayerOutOfRangeException(layer, 1);
    }
  }
}
