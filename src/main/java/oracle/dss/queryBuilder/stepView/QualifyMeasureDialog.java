package oracle.dss.queryBuilder.stepView;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.dss.datautil.DataUtils;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.selection.OlapQDR;
import oracle.dss.util.DataAccess;

/**
 * The qualify dialog: for each dimension of a QDR but the step's own, a combo of the
 * dimension's members (or none) that the QDR fixes the dimension to.
 */
public class QualifyMeasureDialog extends StepDialog {
  private QueryBuilder m_queryBuilder;
  private OlapQDR[] m_qdrs;

  /**
   * @param queryBuilder the builder whose query gives the members
   * @param owner        a component of the window the dialog belongs to
   */
  public QualifyMeasureDialog(QueryBuilder queryBuilder, Component owner) {
    super(owner, QueryBuilder.getIntlString("strQualifyTitle"));
    m_queryBuilder = queryBuilder;
  }

  /**
   * Shows the dialog on a QDR until the user closes it.
   *
   * @param dimension the step's dimension, which is not qualified
   * @param qdr       the QDR, or <code>null</code> for none
   * @return whether the user pressed OK
   */
  public boolean showDialog(String dimension, OlapQDR qdr) {
    String labelType = m_queryBuilder.getDisplayMemberLabelType();
    // With no QDR there are no dimensions, so no rows are shown and OK yields two empty QDRs.
    Vector dims = (qdr == null) ? new Vector() : qdr.getDimensions();
    Vector combos = new Vector();
    Vector values = new Vector();
    JPanel pnl = new JPanel(new GridLayout(0, 2, 5, 5));
    pnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    for (int i = 0; i < dims.size(); i++) {
      String dim = (String)dims.elementAt(i);
      Vector dimValues = new Vector();
      Vector labels = new Vector();
      // Slot 0 of both lists is "any member" with a null value, which keeps each label at the same
      // index as its value.
      dimValues.addElement(null);
      labels.addElement(QueryBuilder.getIntlString("strAnyMember"));
      String dimLabel = dim;
      // The step's own dimension gets no combo. A null placeholder keeps combos and values aligned
      // with dims by index.
      if (!dim.equals(dimension)) {
        DataAccess da = null;
        try {
          MDDimension mdDim = m_queryBuilder.getMetadataManager().getDimensionByUniqueID(dim);
          dimLabel = (mdDim == null) ? dim : mdDim.toString(labelType);
          da = m_queryBuilder.getAvailableQueryAccess().getQueryAccess().getDimensionMembers(dim);
          for (int j = 0; j < da.getMemberSiblingCount(0, new int[0], 0); j++) {
            String value = DataUtils._makeString(da.getMemberMetadata(0, new int[0], 0, j, "value"));
            String label = DataUtils._makeString(da.getMemberMetadata(0, new int[0], 0, j, labelType));
            dimValues.addElement(value);
            labels.addElement((label == null) ? value : label);
          }
        }
        catch (Exception ex) {
          m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "showDialog");
        }
        finally {
          if (da != null) {
            da.release();
          }
        }
        JComboBox combo = new JComboBox(labels);
        combo.setName("QueryBuilder_QualifyMeasureDialog_" + dim);
        // indexOf gives -1 for a member not among those read, and clamping to 0 shows it as "any
        // member". A null member matches slot 0.
        combo.setSelectedIndex(Math.max(dimValues.indexOf(qdr.getDimMember(dim)), 0));
        JLabel label = new JLabel(dimLabel);
        label.setLabelFor(combo);
        pnl.add(label);
        pnl.add(combo);
        combos.addElement(combo);
      }
      else {
        combos.addElement(null);
      }
      values.addElement(dimValues);
    }
    setContent(pnl);
    // Cancel or closing the window leaves m_qdrs as it was.
    if (!run()) {
      return false;
    }
    // Slot 0 gets member values and slot 1 their labels. The step's own dimension keeps its member
    // in slot 0 and is open in slot 1.
    m_qdrs = new OlapQDR[] {new OlapQDR(), new OlapQDR()};
    for (int i = 0; i < dims.size(); i++) {
      String dim = (String)dims.elementAt(i);
      JComboBox combo = (JComboBox)combos.elementAt(i);
      int index = (combo == null) ? 0 : combo.getSelectedIndex();
      m_qdrs[0].setDimMember(dim, (combo == null) ? qdr.getDimMember(dim) : (String)((Vector)values.elementAt(i)).elementAt(index));
      // index is 0 whenever combo is null, so getSelectedItem is only called on a real combo.
      m_qdrs[1].setDimMember(dim, (index == 0) ? null : (String)combo.getSelectedItem());
    }
    return true;
  }

  /**
   * @return the QDR the user chose, then its display form (the members' labels), after OK
   */
  public OlapQDR[] getQDR() {
    return m_qdrs;
  }
}
