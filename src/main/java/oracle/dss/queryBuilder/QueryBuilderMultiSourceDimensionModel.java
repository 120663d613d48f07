/*
 * Flattens the steps of one dimension Selection into a single row list for a step view.
 * setSelection first calls cleanUp, then builds one DataAccessHolder per step. A member step gets
 * a one-step sub-selection queried through the available query access; any other step gets a
 * StepDataAccessAdapter. Each holder contributes size(holder) rows: its members when children are
 * shown, plus one label row when it is labelled. A row index is mapped to a holder by summing
 * those sizes in step order. getElementAt turns a row into a StepDataItem, and drill expands or
 * collapses a member, writing the resulting members and levels back into the member step.
 */
package oracle.dss.queryBuilder;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

import oracle.dss.datautil.DataUtils;
import oracle.dss.datautil.OLAPDimensionModel;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.gui.Utils;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.queryBuilder.stepView.MemberStepView;
import oracle.dss.queryBuilder.stepView.StepView;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.InvalidStepArgException;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.dimensionList.DimensionList;

public class QueryBuilderMultiSourceDimensionModel extends OLAPDimensionModel {
  private Step m_step;
  private transient QueryBuilder m_queryBuilder;
  private MetadataMap m_metaTypes;
  private boolean m_verbose;
  private Selection m_mainSelection;
  /**
   * Holders in step order. A holder's position is its step index, and its row offset is the sum of
   * the sizes of the holders before it.
   */
  private Vector m_dataAccessHolders = new Vector();

  /**
   * These static resources are shared by all instances and are reloaded by updateResources on each
   * construction.
   */
  private static String s_strMembers;
  private static String s_strNoMembers;
  private static String s_strStep;
  private String m_strHierarchy;
  private DimensionList m_dimensionList;
  private static ImageIcon s_icoMembers;

  /**
   * Passed to each StepDataAccessAdapter built in setSelection, so setMode only affects adapters
   * created by later calls to setSelection.
   */
  private int m_intMode = 3;

  private static void updateResources() {
    s_strMembers = QueryBuilder.getIntlString("strMembers");
    s_strNoMembers = QueryBuilder.getIntlString("EmptyMemberStep");
    s_strStep = QueryBuilder.getIntlString("strStep");
    s_icoMembers = new ImageIcon(Utils.getImageResource(QueryBuilder.class, "images/members.gif"));
  }

  /**
   * The index here is a holder position, not a row index. The stored size is set only for
   * selection-backed holders, so adapter holders keep 0 and return false.
   */
  public boolean isFolderIconVisible(int index) {
    DataAccessHolder holder = (DataAccessHolder) m_dataAccessHolders.elementAt(index);
    return !holder.getShowLabel() && holder.getSize() > 1;
  }

  public boolean isLabel(int index) {
    DataAccessHolder holder = (DataAccessHolder) m_dataAccessHolders.elementAt(index);
    return holder.getShowLabel();
  }

  /**
   * Returns the drill state that getElementAt recorded when it built the first row of a member
   * step's holder.
   */
  public int getDrillState(int index) {
    DataAccessHolder holder = (DataAccessHolder) m_dataAccessHolders.elementAt(index);
    return holder.getDrillState();
  }

  public QueryBuilderMultiSourceDimensionModel(QueryBuilder queryBuilder) {
    m_queryBuilder = queryBuilder;
    m_metaTypes = new MetadataMap(new String[]{"value", "longName", "mediumName", "shortName", "hierLevel", "parent", "drillState", "relHierInfo", "isCalculatedMember" });
    updateResources();
    // Label type is taken from the query builder, so getElementAt reads that metadata type for row
    // text.
    setLabelType(m_queryBuilder.getDisplayMemberLabelType());
  }

  public void setMode(int mode) {
    m_intMode = mode;
  }

  public boolean expandAll() {
   return false;
  }

  public boolean collapseAll() {
    return false;
  }

  public boolean isHierarchical() {
    return true;
  }

  public Selection getSelection() {
    return m_mainSelection;
  }

  /**
   * Any exception while building a member step's data access is reported and that step gets no
   * holder. Later holders then take lower positions, and each holder's step index is set to its
   * position when it is added.
   */
  public void setSelection(Selection selection) {
    cleanUp();
    m_mainSelection = selection;
    StepDataAccessAdapter adapter = null;
    int intCount = m_mainSelection.getStepCount();
    setDimensionName(m_mainSelection.getDimension());
    Selection subSelection = null;

     try {
      // If the lookup returns null or fails, m_strHierarchy keeps its previous value.
      MDHierarchy obj = m_queryBuilder.getMetadataManager().getHierarchyByUniqueID(m_mainSelection.getHierarchy());
      if (obj != null) {
        m_strHierarchy = obj.toString();
      }
    } catch (MetadataManagerException ex) {
      m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "setSelection");
    }
    for (int i=0; i<intCount; i++) {
      Step step = m_mainSelection.getStep(i);
      if (step instanceof MemberStep) {
        MemberStep ms = (MemberStep) step;
        // A fresh member step copies the members, levels, dimension and flag, and takes the main
        // selection's hierarchy. Its query then covers only this step's members, independent of
        // the other steps.
        MemberStep cloneStep = new MemberStep();
        cloneStep.setNonHier(ms.isNonHier());
        cloneStep.setMembers(ms.getMembers());
        cloneStep.setLevels(ms.getLevels());
        cloneStep.setDimension(ms.getDimension());
        cloneStep.setHierarchy(m_mainSelection.getHierarchy());
        try {
          // The action is forced to SELECT so the sub-selection returns the step's own members,
          // whatever action the original step applies.
          cloneStep.setAction(Step.SELECT);
        } catch (InvalidStepArgException ex1) {
          m_queryBuilder.getErrorHandler().error(ex1, getClass().getName(), "setSelection");
        }
        subSelection = new Selection(cloneStep.getDimension());
        subSelection.addStep(cloneStep);
        subSelection.setHierarchy(cloneStep.getHierarchy());

        try {
          QueryAccess queryAccess = m_queryBuilder.getAvailableQueryAccess().getQueryAccess();
          DataAccess dataAccess = queryAccess.getDataAccess(subSelection);
          // The holder stores the sub-selection, which enables the label and empty-label logic,
          // and the original step, which views and descriptions refer to.
          setDataAccessHolder(subSelection, step, dataAccess);
        } catch (Exception ex) {
          m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "setSelection");
        }
      } else {
        // Non-member steps get no selection, so their holders never show a label and report only
        // the adapter's member count.
        adapter = new StepDataAccessAdapter(m_queryBuilder, step);
        adapter.setMode(m_intMode);
        setDataAccessHolder(step, adapter);
      }
    }
  }

  public Object elementAt(int index) {
    return getElementAt(index);
  }

  /**
   * Returns null for index -1, for rows past the end and for uninitialised holders. Example: with
   * holder sizes 3 and 4, row 5 falls in the second holder (offset 3), so wantData is 2; if that
   * holder shows a label, intMember is 1.
   */
  public Object getElementAt(int index) {
    StepDataItem out = null;
    if (index != -1) {
      DataAccessHolder holder = getDataAccessHolder(index);
      if (holder != null) {
        DataAccess da = null;
        String strText = "";
        String strValue = "";
        String strHierInfo = "";
        int intIndentLevel = -1;
        int intDrillState = 0;
        boolean blnCalculatedMember = false;
        boolean blnInit = holder.getInitOK();
        int dim = holder.getDimDepth();
        int edge = holder.getDimEdge();
        da = holder.getDataAccess();
        Step step = holder.getStep();
        int intStepIndex = holder.getStepIndex();
        int wantData = index - holder.getDataOffset();

        if (blnInit) {
          // An all-zero slice of length dim reads members under the first member of each outer
          // layer.
          int[] sliceID = new int[dim];
          boolean blnLabel = false;
          if (holder.getShowLabel() && wantData == 0) {
            blnLabel = true;
          }
          boolean blnEmpty = holder.getShowEmptyLabel();
          // Member row within the data access, skipping the label row
          int intMember = wantData;
          if (holder.getShowLabel() && wantData > 0) {
            intMember--;
          }
          // On the label row, drill state 2 means children are shown and 1 means they are hidden.
          if (blnLabel && blnEmpty == false) {
            strText = s_strMembers;
            strValue = s_strMembers;
            intIndentLevel = 0;
            if (holder.getShowChildren()) {
              intDrillState = 2;
            } else {
              intDrillState = 1;
            }
          } else if (blnLabel && blnEmpty == true) {
            strText = s_strNoMembers;
            strValue = s_strNoMembers;
            intIndentLevel = 0;
            intDrillState = 0;
          } else {
            try {
              strText = DataUtils._makeString(da.getMemberMetadata(edge, sliceID, dim, intMember, getLabelType()));
              strValue = DataUtils._makeString(da.getMemberMetadata(edge, sliceID, dim, intMember, "value"));
              // When the chosen label type has no value, the member's value is used as its text.
              if (strText == null) {
                strText = strValue;
              }

              try {
                strHierInfo = DataUtils._makeString(da.getMemberMetadata(edge, sliceID, dim, intMember, "relHierInfo"));
                // Hierarchy info is dropped when it only repeats the value or the text.
                if (strHierInfo == null || strHierInfo.equals(strValue) || strHierInfo.equals(strText)) {
                  strHierInfo = "";
                }

                try {
                  intIndentLevel = ((Integer)da.getMemberMetadata(edge, sliceID, dim, intMember, "hierLevel")).intValue();
                  if (holder.getShowLabel()) {
                    intIndentLevel++;
                  }
                  intDrillState = ((Integer)da.getMemberMetadata(edge, sliceID, dim, intMember, "drillState")).intValue();
                } catch (Exception ex) {
                  intIndentLevel = 0;
                  intDrillState = 0;
                }//If we are missing hierLevel or drillState then safe defaults.
                // The first member's hierLevel, stored by addDataAccessHolder, is subtracted so
                // that member sits at 0, or at 1 under a label. Example: first hierLevel 2, a
                // level-3 member under a label gives 3+1-2 = 2. The fallback indent of 0 minus 2
                // gives -2.
                intIndentLevel -= holder.getIndentLevelOffset();

                try {
                  blnCalculatedMember = ((Boolean)da.getMemberMetadata(edge, sliceID, dim, intMember, "isCalculatedMember")).booleanValue();
                } catch (Exception ex) {
                  blnCalculatedMember = false;
                }

              } catch (Exception ex) {
                m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getElementAt");
              }
            } catch (SliceOutOfRangeException ex) {
              m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getElementAt");
            } catch (LayerOutOfRangeException ex) {
              m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getElementAt");
            } catch (EdgeOutOfRangeException ex) {
              m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getElementAt");
            }
          }
          // Member step views receive this model and the dimension list's icons, so
          // setDimensionList must be called before member rows are built.
          StepView sv = m_queryBuilder.getStepViewManager().getStepView(step);
          if (sv instanceof MemberStepView) {
            MemberStepView msv = (MemberStepView) sv;
            msv.setModel(this);
            msv.setCollapsedIcon(getDimensionList().getCollapsedIcon());
            msv.setExpandedIcon(getDimensionList().getExpandedIcon());
            if (blnCalculatedMember) {
              msv.setMemberIcon((ImageIcon) getDimensionList().getCalcMemberIcon());
            } else {
              msv.setMemberIcon((ImageIcon) getDimensionList().getNodeIcon());
            }
          }
          // The display text is passed twice, and a period is appended to the hierarchy info even
          // when it is empty.
          out = new StepDataItem(step, wantData, strText, intIndentLevel, intDrillState, strText, strValue, strHierInfo + ".", blnCalculatedMember);
          if (sv != null) {
            if (sv instanceof MemberStepView) {
               // Description 0 of a member step is overwritten with the text of each row built for
               // it.
               step.setDescription(0, strText);
            }
            if (sv instanceof MemberStepView && blnLabel) {
              out.setOpenedIcon(s_icoMembers);
              out.setClosedIcon(s_icoMembers);
            }
            if (!(sv instanceof MemberStepView) && blnLabel == false) {
              out.setDataIcon(sv.getIcon());
            }

            // Only a holder's first row gets the step prefix. Example: step index 0 with its
            // action string gives "1. " plus that string.
            if (wantData == 0) {
              out.setPrefix(((intStepIndex + 1) + ". " + StepView.getActionString(step.getAction())));
              out.setPrefixIcon(sv.getPrefixIcon(step));
              if (sv instanceof MemberStepView) {
                holder.setDrillState(intDrillState);
              }
            }
          }
          // Member steps list all their members. Other steps use this row's text. Either way the
          // description ends with a period.
          String strDescription = "";
          if (step != null && step instanceof MemberStep) {
            strDescription = s_strStep + " " + (intStepIndex + 1) + ". " + StepView.getActionString(step.getAction()) + " " + MemberStepView.getMembersAsString(m_queryBuilder, (MemberStep) step);
          } else {
            strDescription = s_strStep + " " + (intStepIndex + 1) + ". " + StepView.getActionString(step.getAction()) + " " + strText;
          }
          if (!strDescription.endsWith(".")) {
            strDescription += ".";
          }
          out.setDescription(strDescription);
        }
      }
    }
    return out;
  }

  /**
   * Drilling changes one holder's size, which shifts every later holder's rows, so their cached
   * offsets are recomputed from live sizes.
   */
  private void updateDataOffsets(int intStepIndex) {
    DataAccessHolder holder = null;
    for (int i=intStepIndex+1; i<m_dataAccessHolders.size(); i++) {
      holder = (DataAccessHolder) m_dataAccessHolders.elementAt(i);
      holder.setDataOffset(getDataOffset(holder));
    }
  }

  /**
   * The index is a row index. On a label row, the holder's show-children flag is toggled.
   * Otherwise the member's value is drilled in a temporary query access on a clone of the holder's
   * selection, and the step takes the resulting members and levels. Returns false after reporting
   * any exception.
   */
  public boolean drill(int index, int action) {
    DataAccessHolder holder = getDataAccessHolder(index);
    Selection selection = holder.getSelection();
    DataAccess da = holder.getDataAccess();
    m_queryBuilder.getAvailableQueryAccess().getQueryAccess();
    Selection curSelection = null;
    int intDataOffset = holder.getDataOffset();
    QueryAccess queryAccess = null;
    try {
      int wantData = index - intDataOffset;
      if (holder.getShowLabel() && wantData == 0) {
        holder.setShowChildren(!holder.getShowChildren());
      } else {
        if (holder.getShowLabel() && wantData > 0) {
          wantData--;
        }
        // Cloning keeps the drill from changing the selection the holder was built from.
        curSelection = (Selection) selection.clone();
        String strValue = DataUtils._makeString(da.getMemberMetadata(0, 0, wantData, "value"));
        DataUtils._makeString(da.getMemberMetadata(0, 0, wantData, "parent"));
        String strSourceBlock = DataUtils._makeString(da.getMemberMetadata(0, 0, wantData, "SourceBlock"));
        int sourceBlock = (strSourceBlock == null) ? -1: Integer.parseInt(strSourceBlock);
        DataUtils._makeString(da.getMemberMetadata(0, 0, wantData, "QueryParent"));
        queryAccess = m_queryBuilder.getQuery().createQueryAccess();
        queryAccess.setSelection(curSelection);
        // The member is drilled in curSelection's dimension with the caller's action code.
        queryAccess.drillList(curSelection.getDimension(), strValue, action, true);
        DataAccess dataAccess = queryAccess.getDataAccess(curSelection.getDimension());
        MemberStep ms = (MemberStep) holder.getStep();
        // getMembers returns parallel vectors, with values at 0 and level names at 1.
        Vector[] members = getMembers(dataAccess);
        ms.setMembers(members[0]);
        ms.setLevels(members[1]);
        QueryAccess selectedQueryAccess = m_queryBuilder.getSelectedQueryAccess().getQueryAccess();
        // The selected query access is pointed back at the main selection after the drill.
        selectedQueryAccess.setSelection(m_mainSelection);
        queryAccess.release();
        // Nulling after release keeps the catch block from releasing it a second time.
        queryAccess = null;
      }
      // Offsets are recomputed on both paths, since the label toggle also changes this holder's
      // size.
      updateDataOffsets(m_dataAccessHolders.indexOf(holder));
      Step step = holder.getStep();
      if (step != null) {
        StepView sv = m_queryBuilder.getStepViewManager().getStepView(step);
        if (sv instanceof MemberStepView) {
          // For an unlabelled holder, wantData 0 here is its first member row. A positive action
          // shows the expanded icon; any other value shows the collapsed one.
          if (wantData == 0) {
            if (action > 0) {
              sv.setIcon(getDimensionList().getExpandedIcon());
            } else {
              sv.setIcon(getDimensionList().getCollapsedIcon());
            }
          }
        }
      }
      // Only a label toggle triggers a refresh.
      if (holder.getShowLabel() &&  wantData == 0) {
        refresh();
      }
      return true;
    } catch (Exception ex) {
      // A drill that fails after its query access was made still releases it.
      if (queryAccess != null) {
        queryAccess.release();
      }
      m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "drill");
      return false;
    }
  }

  public int getSize() {
    return size();
  }

  /**
   * Returns 0 for a null or uninitialised holder. Example: 5 members with a label gives 6 rows
   * when children are shown and 1 when collapsed. If counting throws, only what has accumulated so
   * far is returned.
   */
  public static int size(DataAccessHolder holder) {
    long size = 0;
    if (holder != null && holder.getInitOK()) {
      int dim = holder.getDimDepth();
      int edge = holder.getDimEdge();
      DataAccess da = holder.getDataAccess();

      int[] sliceID = new int[dim];

      try {
        if (holder.getShowChildren()) {
            size = da.getMemberSiblingCount(edge, sliceID, dim);
        }
        if (holder.getShowLabel()) {
          size++;
        }
      } catch (SliceOutOfRangeException ex) {
      } catch (LayerOutOfRangeException ex) {
      } catch (EdgeOutOfRangeException ex) {
      }
    }

    return (int) size;
  }

  /**
   * Each holder's data access is released before the list is emptied, so holders must not be used
   * after this call.
   */
  public void cleanUp() {
    Enumeration e = m_dataAccessHolders.elements();
    DataAccess da = null;
    while (e.hasMoreElements()) {
      DataAccessHolder holder = (DataAccessHolder) e.nextElement();
      if (holder != null) {
        da = holder.getDataAccess();
        if (da != null) {
          da.release();
        }
      }
    }
    m_dataAccessHolders.removeAllElements();
  }

  /**
   * Sums live sizes of earlier holders, which costs linear time. A holder not in the list gets
   * offset 0.
   */
  private int getDataOffset(DataAccessHolder holder) {
    int intSize = 0;
    int index = m_dataAccessHolders.indexOf(holder);
    for (int i=0; i<index; i++) {
      intSize += size((DataAccessHolder) m_dataAccessHolders.elementAt(i));
    }
    return intSize;
  }

  /**
   * Walks the cumulative sizes. Example: sizes 3, 0, 4 and index 3 skip the first holder (3 >= 3)
   * and the empty one, then return the third. A negative index returns the first non-empty holder,
   * and indices past the total return null.
   */
  public DataAccessHolder getDataAccessHolder(int index) {
    int offset = 0;
    DataAccessHolder holder = null;
    for (int i=0; i<m_dataAccessHolders.size(); i++) {
      holder = (DataAccessHolder) m_dataAccessHolders.elementAt(i);
      if (holder != null) {
        try {
          int intSize = size(holder);
          if (index >= (offset + intSize)) {
            offset += intSize;
          } else {
            return holder;
          }
        } catch (Exception ex) {
          m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getDataAccessHolder");
        }
      }
    }
    return null;
  }

  public int size() {
    int intSize = 0;
    DataAccessHolder holder = null;
    for (int i=0; i<m_dataAccessHolders.size(); i++) {
      holder = (DataAccessHolder) m_dataAccessHolders.elementAt(i);
      intSize += size(holder);
    }
    return intSize;
  }

  /**
   * One holder exists per step that received a data access.
   */
  public int getStepCount() {
    if (m_dataAccessHolders != null) {
      return m_dataAccessHolders.size();
    } else {
      return -1;
    }
  }

  /**
   * Without a selection the holder shows no label and its stored size stays 0.
   */
  protected void setDataAccessHolder(Step step, DataAccess dataAccess) {
    setDataAccessHolder(null, step, dataAccess);
  }

  /**
   * Initialisation runs first so the edge and depth are known before size(holder) is computed.
   * getParentCount decides the label: 1 (a single chain) shows no label, 0 shows the empty label,
   * 2 shows the normal label.
   */
  protected void setDataAccessHolder(Selection selection, Step step, DataAccess dataAccess) {
    DataAccessHolder holder = new DataAccessHolder(selection, step, dataAccess);
    initDataAccessHolder(holder);
    if (selection != null) {
      int intParentCount = getParentCount(dataAccess);
      holder.setShowLabel(!(intParentCount == 1));
      holder.setShowEmptyLabel(intParentCount == 0);
      holder.setSize(size(holder));
    }
    if (step != null && step instanceof MemberStep) {
      // Mirrors the step's collapsed flag, which setShowChildren writes back to the step.
      holder.setShowChildren(!((MemberStep) step).isDisplayCollapsed());
    }
    // Added last, so the offset computed on insertion uses this holder's final label and children
    // flags.
    addDataAccessHolder(holder);
  }

  /**
   * Keeps a stack of ancestor values. Each later member's parent must already be on the stack;
   * deeper entries are trimmed and the member is pushed. Example: A, B (parent A), C (parent B)
   * stays one chain, so 1 is returned; a member whose parent is not on the stack returns 2 at
   * once. If no member was read, or the last value was null, 0 is returned.
   */
  private int getParentCount(DataAccess da) {
    Vector vParents = new Vector();
    String strParent = null;
    String strValue = null;
    try {
      for (int i=0; i<da.getEdgeCount(); i++) {
        int layerCount = da.getLayerCount(i);
        for (int x=0; x<layerCount; x++) {
          // Each layer x is read with an all-zero slice of length x.
          int[] sliceID = new int[x];
          int intCount = da.getMemberSiblingCount(i, sliceID, x);
          for (int k=0; k < intCount; k++) {
            strValue = DataUtils._makeString(da.getMemberMetadata(i, sliceID, x, k, "value"));
            strParent = DataUtils._makeString(da.getMemberMetadata(i, sliceID, x, k, "parent"));
            if (vParents.size() > 0) {
              int index = vParents.indexOf(strParent);
              if (index < 0) {
                return 2;
              } else {
                for (int l=vParents.size(); l>(index+1); l--) {
                  vParents.removeElementAt(l-1);
                }
              }
            }
            vParents.addElement(strValue);
          }
        }
      }
    } catch (Exception ex) {
      m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getParentCount");
    }
    return (strValue == null) ? 0 : 1;
  }

  /**
   * Per-step state: data access, position in the dimension, row offset, indent base and display
   * flags. The constructor needs a non-null step for its dimension name.
   */
  protected class DataAccessHolder {
    private Step m_step;
    private Selection m_selection;
    private DataAccess m_dataAccess;
    private boolean m_initOK;
    private int m_dimEdge;
    private int m_dimDepth;
    private String m_dimensionName;
    private int m_intIndentLevelOffset;
    private int m_intDataOffset;
    private int m_intStepIndex;
    private boolean m_blnShowChildren = true;
    /**
     * Set only for selection-backed holders when they are built, and not updated after a drill.
     */
    private int m_intSize;
    private int m_intDrillState;
    private boolean m_blnShowLabel;
    private boolean m_blnShowEmptyLabel;

    public DataAccessHolder(Selection selection, Step step, DataAccess dataAccess) {
      setSelection(selection);
      setStep(step);
      setDataAccess(dataAccess);
      setDimensionName(step.getDimension());
    }

    public String toString() {
      return "m_step: " + m_step + " m_dataAccess: " + m_dataAccess + " m_initOK: " + m_initOK + " m_dimEdge: " + m_dimEdge + " m_dimDepth: " + m_dimDepth + " m_dimensionName: " + m_dimensionName + " m_intIndentLevelOffset: " + m_intIndentLevelOffset + " m_intDataOffset: " + m_intDataOffset + " m_intStepIndex: " + m_intStepIndex;
    }

    public Step getStep() {
      return m_step;
    }

    public void setStep(Step step) {
      m_step = step;
    }

    public Selection getSelection() {
      return m_selection;
    }

    public void setSelection(Selection selection) {
      m_selection = selection;
    }

    public DataAccess getDataAccess() {
      return m_dataAccess;
    }

    public void setDataAccess(DataAccess dataAccess) {
      m_dataAccess = dataAccess;
    }

    public boolean getInitOK() {
      return m_initOK;
    }

    public void setInitOK(boolean blnInit) {
      m_initOK = blnInit;
    }

    public int getDimEdge() {
      return m_dimEdge;
    }

    public void setDimEdge(int intDimEdge) {
      m_dimEdge = intDimEdge;
    }

    public int getDimDepth() {
      return m_dimDepth;
    }

    public void setDimDepth(int intDimDepth) {
      m_dimDepth = intDimDepth;
    }

    public String getDimensionName() {
      return m_dimensionName;
    }

    public void setDimensionName(String strName) {
      m_dimensionName = strName;
    }

    public int getIndentLevelOffset() {
      return m_intIndentLevelOffset;
    }

    public void setIndentLevelOffset(int intOffset) {
      m_intIndentLevelOffset = intOffset;
    }

    public int getDataOffset() {
      return m_intDataOffset;
    }

    public void setDataOffset(int intOffset) {
      m_intDataOffset = intOffset;
    }

    public int getStepIndex() {
      return m_intStepIndex;
    }

    public void setStepIndex(int intIndex) {
      m_intStepIndex = intIndex;
    }

    public void setShowLabel(boolean blnShow) {
      m_blnShowLabel = blnShow;
    }

    public boolean getShowLabel() {
      return m_blnShowLabel;
    }

    public void setShowEmptyLabel(boolean blnShow) {
      m_blnShowEmptyLabel = blnShow;
    }

    public boolean getShowEmptyLabel() {
      return m_blnShowEmptyLabel;
    }

    /**
     * The flag is mirrored into the MemberStep's displayCollapsed so the state stays on the step.
     */
    public void setShowChildren(boolean blnShow) {
      m_blnShowChildren = blnShow;
      if (m_step != null && m_step instanceof MemberStep) {
        ((MemberStep) m_step).setDisplayCollapsed(!blnShow);
      }
    }

    public boolean getShowChildren() {
      return m_blnShowChildren;
    }

    public int getSize() {
      return m_intSize;
    }

    public void setSize(int intSize) {
      m_intSize = intSize;
    }

    public void setDrillState(int intState) {
      m_intDrillState = intState;
    }

    public int getDrillState() {
      return m_intDrillState;
    }
  }

  /**
   * Checks only layer 0 of each edge for a dimName equal to the holder's dimension; the last
   * matching edge wins. initOK becomes true even when no edge matches, leaving edge 0 and depth 0.
   * An exception leaves initOK false, so the holder contributes no rows.
   */
  private synchronized void initDataAccessHolder(DataAccessHolder holder) {
    DataAccess da = holder.getDataAccess();
    if (da != null) {
      String strName = holder.getDimensionName();
      try {
        for (int edge=0; edge<da.getEdgeCount(); edge++) {
          int layer = 0;
          if (layer < da.getLayerCount(edge)) {
            if (strName.equals(da.getLayerMetadata(edge, layer, "dimName"))) {
              holder.setDimEdge(edge);
              holder.setDimDepth(layer);
            }
          }
        }
        holder.setInitOK(true);
      } catch (Exception ex) {
        m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "initDataAccessHolder");
      }
    }
  }

  /**
   * The offset and step index are computed after the add, because both depend on the holder's own
   * position. The first member's hierLevel becomes the indent base; a non-Integer value leaves it
   * at 0.
   */
  private void addDataAccessHolder(DataAccessHolder holder) {
    if (holder != null) {
      m_dataAccessHolders.addElement(holder);
      holder.setDataOffset(getDataOffset(holder));
      holder.setStepIndex(m_dataAccessHolders.indexOf(holder));
      try {
        int dim = holder.getDimDepth();
        int[] sliceID = new int[dim];
        Object offset = holder.getDataAccess().getMemberMetadata(holder.getDimEdge(), sliceID, holder.getDimDepth(), 0, "hierLevel");
        if (offset instanceof Integer) {
          holder.setIndentLevelOffset(((Integer) offset).intValue());
        }
      } catch (Exception ex) {
        m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "addDataAccessHolder");
      }
    }
  }

  /**
   * Collects every member of every edge and layer in order. Values are stored as strings and level
   * names as returned, index-aligned. On an exception the partial vectors are returned.
   */
  private Vector[] getMembers(DataAccess dataAccess) {
    Vector[] vaRTMembers = new Vector[2];
    Vector vMembers = new Vector();
    Vector vLevels = new Vector();
    try {
      for (int i=0; i<dataAccess.getEdgeCount(); i++) {
        int layerCount = dataAccess.getLayerCount(i);
        for (int x=0; x<layerCount; x++) {
          int[] sliceID = new int[x];
          int intCount = dataAccess.getMemberSiblingCount(i, sliceID, x);
          for (int k=0; k < intCount; k++) {
            vMembers.addElement(DataUtils._makeString(dataAccess.getMemberMetadata(i, sliceID, x, k, "value")));
            vLevels.addElement(dataAccess.getMemberMetadata(i, sliceID, x, k, "levelName"));
          }
        }
      }
    } catch (Exception ex) {
      m_queryBuilder.getErrorHandler().error(ex, getClass().getName(), "getMembers");
    }
    vaRTMembers[0] = vMembers;
    vaRTMembers[1] = vLevels;
    return vaRTMembers;
  }

  public void setDimensionList(DimensionList dimensionList) {
    m_dimensionList = dimensionList;
  }

  public DimensionList getDimensionList() {
    return m_dimensionList;
  }

}
