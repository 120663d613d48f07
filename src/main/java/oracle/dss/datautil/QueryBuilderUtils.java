package oracle.dss.datautil;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.selection.OlapQDR;
import oracle.dss.util.ErrorHandler;

/**
 * Helpers of the query builder's step views: measures, their data types and QDRs.
 */
public class QueryBuilderUtils {
  /**
   * The one group of types treated as comparable with each other. getValidDataTypes hands out this
   * array itself, so callers must not change it.
   */
  private static final String[] s_numericTypes = {"INTEGER", "LONG", "FLOAT", "DOUBLE"};

  /**
   * @param mm           the metadata
   * @param id           a measure's unique ID, or <code>null</code>
   * @param errorHandler receives the error when the metadata cannot be read
   * @return the measure, or <code>null</code>
   */
  public static MDMeasure getMeasure(MetadataManager mm, String id, ErrorHandler errorHandler) {
    try {
      return mm.getMeasureByUniqueID(id);
    }
    catch (MetadataManagerException mde) {
      // The error is reported here and turned into null, so callers see an unreadable measure as a
      // missing one.
      errorHandler.error(mde, QueryBuilderUtils.class.getName(), "getMeasure");
      return null;
    }
  }

  /**
   * @param dataType a measure's data type
   * @return the data types a measure compared with it may have: every numeric type for a
   *         numeric one, else the type itself
   */
  public static String[] getValidDataTypes(String dataType) {
    // For example, "LONG" gives all four numeric types, "STRING" gives only {"STRING"}, and null
    // gives {null}.
    return Arrays.asList(s_numericTypes).contains(dataType) ? s_numericTypes : new String[] {dataType};
  }

  /**
   * @param dataType1 a measure's data type
   * @param dataType2 another measure's data type
   * @return whether the two measures can be compared
   */
  public static boolean areCompatibleDataTypes(String dataType1, String dataType2) {
    // This is symmetric: "INTEGER" and "DOUBLE" match, while "STRING" matches only "STRING".
    return Arrays.asList(getValidDataTypes(dataType1)).contains(dataType2);
  }

  /**
   * @param mm        the metadata
   * @param dimension the unique ID of the dimension the measures must have
   * @param dataTypes the data types the measures may have, or <code>null</code> for any
   * @return the measures of the dimension with one of the data types, in the metadata's order
   * @throws MetadataManagerException if the metadata cannot be read
   */
  public static Vector getMeasures(MetadataManager mm, String dimension, String[] dataTypes) throws MetadataManagerException {
    Vector measures = new Vector();
    MDMeasure[] all = mm.getMeasures();
    for (int i = 0; i < all.length; i++) {
      // A null dataTypes accepts any type; an empty array accepts none.
      if (Arrays.asList(all[i].getDimensions()).contains(dimension) &&
        ((dataTypes == null) || Arrays.asList(dataTypes).contains(all[i].getDataType()))) {
        measures.addElement(all[i]);
      }
    }
    return measures;
  }

  /**
   * Fixes the dimensions that a new QDR shares with an old one to the old one's members.
   *
   * @param oldQDR the old QDR, or <code>null</code>
   * @param newQDR the new QDR, or <code>null</code>
   * @return <code>newQDR</code>, changed
   */
  public static OlapQDR keepOldDimensionMembers(OlapQDR oldQDR, OlapQDR newQDR) {
    // When either QDR is null, newQDR comes back untouched.
    if ((oldQDR != null) && (newQDR != null)) {
      List dims = newQDR.getDimensions();
      for (int i = 0; i < dims.size(); i++) {
        String dim = (String)dims.get(i);
        // Dimensions only in the new QDR keep their new members; dimensions only in the old one
        // are ignored.
        if (oldQDR.getDimensions().contains(dim)) {
          newQDR.setDimMember(dim, oldQDR.getDimMember(dim));
        }
      }
    }
    return newQDR;
  }
}
