package oracle.dss.queryBuilder.stepView;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.dss.datautil.DataUtils;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.queryBuilder.QueryBuilderMultiSourceDimensionModel;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.dss.util.DataAccess;

/**
 * The view of a member step, with the model that lists the step and the icons it draws members
 * with.
 */
public class MemberStepView extends StepView {
  private QueryBuilderMultiSourceDimensionModel m_model;
  private Icon m_collapsedIcon;
  private Icon m_expandedIcon;
  private ImageIcon m_memberIcon;

  /**
   * @param queryBuilder the query builder the view belongs to
   */
  public MemberStepView(QueryBuilder queryBuilder) {
    super(queryBuilder);
  }

  /**
   * @param model the model that lists the step
   */
  public void setModel(QueryBuilderMultiSourceDimensionModel model) {
    m_model = model;
  }

  /**
   * @param icon the icon of a collapsed member
   */
  public void setCollapsedIcon(Icon icon) {
    m_collapsedIcon = icon;
  }

  /**
   * @param icon the icon of an expanded member
   */
  public void setExpandedIcon(Icon icon) {
    m_expandedIcon = icon;
  }

  /**
   * @param icon the icon of a member
   */
  public void setMemberIcon(ImageIcon icon) {
    m_memberIcon = icon;
  }

  /**
   * Names a step's members in the builder's label type, read through the builder's available
   * query access; members it cannot read are named by their values.
   *
   * @param queryBuilder the query builder
   * @param step         the step
   * @return the members' names separated by commas, or the empty-members text for none
   */
  public static String getMembersAsString(QueryBuilder queryBuilder, MemberStep step) {
    Vector members = step.getMembers();
    // Null or no members give the EmptyMemberStep text, and nothing is queried.
    if (members == null || members.size() == 0) {
      return QueryBuilder.getIntlString("EmptyMemberStep");
    }
    Vector names = new Vector();
    DataAccess da = null;
    try {
      // A clone with action SELECT is queried, so the selection holds just the step's members
      // whatever the step's own action. The step itself is not changed.
      MemberStep ms = (MemberStep) step.clone();
      ms.setAction(Step.SELECT);
      Selection sel = new Selection(step.getDimension());
      sel.addStep(ms);
      // The data access is released in finally, whether the reading succeeds or fails.
      da = queryBuilder.getAvailableQueryAccess().getQueryAccess().getDataAccess(sel);
      int count = da.getMemberSiblingCount(0, new int[0], 0);
      for (int i = 0; i < count; i++) {
        String value = DataUtils._makeString(da.getMemberMetadata(0, new int[0], 0, i, "value"));
        String label = DataUtils._makeString(da.getMemberMetadata(0, new int[0], 0, i, queryBuilder.getDisplayMemberLabelType()));
        // A member without a label in the builder's label type is named by its value.
        names.addElement((label == null) ? value : label);
      }
    } catch (Exception ex) {
      queryBuilder.getErrorHandler().error(ex, MemberStepView.class.getName(), "getMembersAsString");
      // On any failure, the names read so far are dropped and the step's member values are used
      // instead.
      names = new Vector(members);
    } finally {
      if (da != null) {
        da.release();
      }
    }
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < names.size(); i++) {
      // For example, members named East and West give "East, West".
      buf.append((i > 0) ? ", " : "").append(names.elementAt(i));
    }
    return buf.toString();
  }
}
