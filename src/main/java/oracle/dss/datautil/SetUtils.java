package oracle.dss.datautil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.metadataManager.common.MetadataManagerException;

/**
 * Compares the dimension sets of measures.
 */
public class SetUtils {
  /** The measures share no dimension. */
  public static final int DISJOINT = 1;
  /** The measures share some dimensions, and each has others. */
  public static final int OVERLAP = 2;
  /** The first measure has every dimension of the second, and more. */
  public static final int SUPERSET = 4;
  /** The second measure has every dimension of the first, and more. */
  public static final int SUBSET = 8;
  /** The measures have the same dimensions. */
  public static final int SAME = 16;

  /**
   * @param mm        the metadata the measures come from
   * @param measure1  a measure, or <code>null</code>
   * @param measure2  another measure, or <code>null</code>
   * @param dimension a dimension left out of the comparison, or <code>null</code>
   * @return how the first measure's dimensions compare with the second's: <code>SAME</code>,
   *         <code>SUBSET</code>, <code>SUPERSET</code>, <code>OVERLAP</code> or
   *         <code>DISJOINT</code>; 0 when a measure is missing
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public static int compareDimensionality(MetadataManager mm, MDMeasure measure1, MDMeasure measure2, String dimension) throws MetadataManagerException {
    if ((measure1 == null) || (measure2 == null)) {
      return 0;
    }
    Set dims1 = new HashSet(Arrays.asList(measure1.getDimensions()));
    Set dims2 = new HashSet(Arrays.asList(measure2.getDimensions()));
    // Removing a dimension neither measure has, or null, changes nothing. With Geo left out,
    // {Time, Geo} and {Time} compare as SAME.
    dims1.remove(dimension);
    dims2.remove(dimension);
    // Equal sets also contain each other, so SAME must be tested before SUBSET and SUPERSET. Two
    // empty sets give SAME.
    if (dims1.equals(dims2)) {
      return SAME;
    }
    if (dims2.containsAll(dims1)) {
      return SUBSET;
    }
    if (dims1.containsAll(dims2)) {
      return SUPERSET;
    }
    // This alters dims1, which is not needed afterwards. For example, {A, B} and {B, C} give
    // OVERLAP, and {A} and {B} give DISJOINT.
    dims1.retainAll(dims2);
    return dims1.isEmpty() ? DISJOINT : OVERLAP;
  }
}
