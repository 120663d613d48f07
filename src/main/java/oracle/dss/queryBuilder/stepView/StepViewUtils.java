package oracle.dss.queryBuilder.stepView;

import java.awt.Component;
import java.util.Vector;

import oracle.dss.datautil.QueryBuilderUtils;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.queryBuilder.QueryBuilder;

/**
 * Helpers of the step views.
 */
public class StepViewUtils {
  /**
   * @param queryBuilder the query builder
   * @param dimension    the unique ID of the dimension the measures must have
   * @param dataTypes    the data types the measures may have, or <code>null</code> for any
   * @param selected     the unique ID of the measure selected at first, or <code>null</code>
   * @param owner        a component of the window the dialog belongs to
   * @return a dialog that lists those measures
   */
  public static MDObjectListDialog makeMeasureListDialog(QueryBuilder queryBuilder, String dimension, String[] dataTypes, String selected, Component owner) {
    // Stays empty if the metadata lookup fails, so a dialog with no measures is still returned.
    Vector measures = new Vector();
    try {
      measures = QueryBuilderUtils.getMeasures(queryBuilder.getMetadataManager(), dimension, dataTypes);
    }
    catch (MetadataManagerException mde) {
      // The error is reported, not thrown, so the caller always gets a dialog.
      queryBuilder.getErrorHandler().error(mde, StepViewUtils.class.getName(), "makeMeasureListDialog");
    }
    return new MDObjectListDialog(queryBuilder, owner, QueryBuilder.getIntlString("strMeasures"), measures,
      QueryBuilderUtils.getMeasure(queryBuilder.getMetadataManager(), selected, queryBuilder.getErrorHandler()));
  }
}
