package oracle.dss.queryBuilder.stepView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.QueryBuilderUtils;
import oracle.dss.datautil.SetUtils;
import oracle.dss.datautil.gui.Utils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.dss.datautil.gui.hierLevel.MDObjectHyperComboRenderer;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.step.Step;
import oracle.dss.selection.step.TwoMeasConditionStep;
import oracle.dss.util.FocusUtility;

/**
 * This class implements the shared process and views for two measure condition
 * steps.
 */
 public abstract class TwoMeasConditionStepView extends MeasConditionStepView {
  /**
   * A constant defined for lookup of the compare measure step field.
   */
  public static final String CMP_MEASURE = "COSTS";

  /**
   * The comparison measure combo box initialized and updated within
   * <code>initConditionControls</code>.
   */
  protected HyperLinkCombo m_cmpMeasureEditor = null;

  /**
   * The current comparison measure selected in the combo box.
   */
  protected MDMeasure m_curCmpMeasure = null;

  /**
   * A QDR panel used within the mini step panel for editing dimension
   * qualifiers on the comparison measure.
   */
  protected JPanel m_cmpQdrEditPnl;

  /**
   * The comparison QDR members list is used within the comparison QDR edit
   * panel as a display to list all comparison QDR members.
   */
  protected JList m_cmpQdrDisplayList;

  /**
   * The synchronize qdrs button used to synchronize both measure qdrs
   * together.
   */
  protected JCheckBox m_syncChkBox;

  /**
   * This button is used within the comparison QDR edit panel to open the
   * dimension qualifiers dialog on the comparison QDR's components.
   */
  protected JButton m_cmpQualifyDlgBtn;

  /**
   * The locale for which the static resources of this class were loaded.
   */
  private static Locale s_locale = null;

  // **********************************************************************
  // *** Resources specific to this class
  // *** The static fields in this section should not be directly
  // *** accessed, except from within the updateResources() method.
  // *** The specific resources are defined as static so they can
  // *** be shared by all instances of this view.
  // **********************************************************************

  /**
   * Generic label for the second measure combo box in the minidialog
   * used "comparisonMeasure" as displayed in HyperLink combo box.
   * prompt.<br>
   * Resource: <b>strAbstractMeasure2</b>
   */
  protected static String s_strCmpMeasure;

  /**
   * Synchronize QDRS check box label. Set to whatever qdr selection is made on
   * the measure to the comparison measure.<br>
   * Resource: <b>strSyncQDR</b>
   */
  protected static String s_strSyncQDR;

  /**
   * UI element label for the TwoMeasConditionStep mini dialog group box
   * "Qualify..."<br>
   * Resource: <b>strTwoMeasQualify</b>
   */
  protected static String s_strTwoMeasQualify;

  /**
   * UI element label for the measure drop list in the mini dialog when there is
   * no measure.<br>
   * Resource: <b>strAbstractMeasure1</b>
   */
  protected static String s_strMeasureOverride;

  /**
   * UI element label for the first measure drop list in the mini dialog when
   * there is no measure.<br>
   * Resource: <b>strMeasure1</b>
   */
  protected static String s_strMeasure1;

  /**
   * Title of the comparison QDR edit panel.<br>
   * Resource: <b>cmpTitleQDR</b>
   */
  protected static String s_cmpTitleQDR;

  /**
   * Keeps track of whether the last selection came from a mouse event or not.
   * This is used to decide whether the focus to first selected row or not when
   * an item selection occurs.
   */
  private boolean m_blnFromMouseEvent = false;

  /**
   * This method is used to re-source method for this class, each of the static
   * fields are reset to their current localized value.
   */
  public static void updateResources() {
    s_cmpTitleQDR = QueryBuilder.getIntlString("cmpTitleQDR");
    s_strCmpMeasure = QueryBuilder.getIntlString("strAbstractMeasure2");
    s_strSyncQDR = QueryBuilder.getIntlString("strSyncQDR");
    s_strTwoMeasQualify = QueryBuilder.getIntlString("strTwoMeasQualify");
    s_strMeasureOverride = QueryBuilder.getIntlString("strAbstractMeasure1");
    s_strMeasure1 = QueryBuilder.getIntlString("strMeasure1");
  }

  /**
   * Creates a new TwoMeasConditionStepView with the specified query builder.
   *
   * @param   queryBuilder    the query builder dialog
   */
  public TwoMeasConditionStepView(QueryBuilder queryBuilder) {
    super(queryBuilder);
    // Initialize any localized resources required by this class.
    if (!areResourcesUpdated(s_locale, m_queryBuilder.getLocale(), s_cmpTitleQDR)) {
      updateResources();
      s_locale = m_queryBuilder.getLocale();
    }

    // Register the comparison measure field
    registerField(CMP_MEASURE);
  }

  /**
   * Returns the label that appears on measure drop list in the mini dialog when
   * there are no measures for it.
   *
   * @return  a measure label.
   */
  protected String getMeasureLabel() {
    return s_strMeasureOverride;
  }

  /**
   * Updates the comparison measure editor list contents. This includes adding
   * <i>&lt;more...&gt;</i> and, when the qualifier is visible,
   * <i>&lt;qualify with&gt;</i>.
   */
  private void updateComparisonMeasureEditorContents() {
    if (m_cmpMeasureEditor != null) {
      // getComparisonMeasures returns null when the step's measure cannot be resolved or metadata
      // lookup fails; the list is then left as it is.
      Vector vMeasures = getComparisonMeasures();
      if (vMeasures == null) {
        return;
      }
      vMeasures.addElement(s_strMore);

      // Should we add the qualify with measure?
      if (m_queryBuilder.isQualifierVisible()) {
        // A separator goes between the measures and the <qualify with> entry.
        vMeasures.addElement(HyperLinkCombo.SEPARATOR);
        vMeasures.addElement(s_strQualify1);
      }
      m_cmpMeasureEditor.setItems(vMeasures);
      // show all items without scrolling
      m_cmpMeasureEditor.setMaximumRowCount(m_cmpMeasureEditor.getModel().getSize());
    }
  }

  /**
   * Refreshes the comparison measure list and selection after the measure
   * type has changed.
   */
  protected void measureTypeChanged() {
    super.measureTypeChanged();

    //update comparison measure selection...
    updateComparisonMeasureEditorContents();
    if (m_cmpMeasureEditor != null) {
      try {
        MDMeasure measure = m_metadataManager.getMeasureByUniqueID(
          ((TwoMeasConditionStep)m_step).getMeasure());
        MDMeasure cmpMeasure = m_metadataManager.getMeasureByUniqueID(
          ((TwoMeasConditionStep)m_step).getCmpMeasure());
        // The comparison measure is reset to the first list item when either measure is missing or
        // their data types are no longer compatible after the type change; otherwise the current
        // comparison measure is reselected so its dependent state is refreshed.
        if ((measure == null) || (cmpMeasure == null) ||
          !QueryBuilderUtils.areCompatibleDataTypes(measure.getDataType(),
          cmpMeasure.getDataType())) {
          // Passing false keeps an abstract comparison measure abstract during this programmatic
          // reselection.
          processItemStateChanged(m_cmpMeasureEditor, m_cmpMeasureEditor.getItemAt(0), false);
        }
        else {
          processItemStateChanged(m_cmpMeasureEditor, cmpMeasure, false);
        }
      }
      catch (MetadataManagerException mde) {
        m_queryBuilder.getErrorHandler().error(mde, this.getClass().getName(),
          "itemStateChanged");
      }
    }
  }

  /**
   * This method is used to handle the transition of comparison measures.
   *
   * @param twoMeasureStep the step corresponding to the comparison measure.
   * @param comboBox  the editor corresponding to the comparison measure.
   * @param bln  whether an abstract comparison measure should be reset.
   * @return always <code>false</code>.
   */
  private boolean wasAbstract(TwoMeasConditionStep twoMeasureStep, HyperLinkCombo comboBox, boolean bln) {
    // Callers always get false; the method only matters for its side effect of clearing the
    // abstract state.
    if (bln) {
      if (twoMeasureStep.isComparisonMeasureAbstract()) {
        // A silent combo is one restored after the <qualify with> entry, so the abstract state is
        // kept in that case.
        if (!comboBox.isSilent()) {
          twoMeasureStep.setComparisonMeasureAbstract(false);
          // reset the <Measure 2> label...
          ListCellRenderer renderer = comboBox.getRenderer();
          if ((renderer != null) && (renderer instanceof MDObjectHyperComboRenderer)) {
            ((MDObjectHyperComboRenderer)renderer).setFieldText(null);
          }
        }
      }
    }
    return false;
  }

  /**
   * Processes a selection in the comparison measure combo box: a measure
   * becomes the step's comparison measure, <i>&lt;more...&gt;</i> opens the
   * measure list dialog and <i>&lt;qualify with&gt;</i> edits the comparison
   * QDR.
   *
   * @param comboBox  the comparison measure combo box
   * @param obj       the selected item
   * @param bln       whether an abstract comparison measure should be reset
   */
  private void processItemStateChanged(HyperLinkCombo comboBox, Object obj, boolean bln) {
    TwoMeasConditionStep twoMeasureStep = (TwoMeasConditionStep)m_step;
    MDMeasure measure = QueryBuilderUtils.getMeasure(m_metadataManager, twoMeasureStep.getMeasure(), m_queryBuilder.getErrorHandler());
    if (obj instanceof MDMeasure) {
      // go from abstract to qualified measure
      wasAbstract(twoMeasureStep, comboBox, bln);

      // Update the dependent values
      m_curCmpMeasure = (MDMeasure)obj;

      String code = m_curCmpMeasure.getUniqueID();
      updateQualifyEnabled(measure, m_curCmpMeasure);

      twoMeasureStep.setCmpMeasure(code);
      // "Y" is the field text shown while the comparison measure is abstract; the same value is
      // used by the renderer and getFieldDesc.
      updateFieldDesc(CMP_MEASURE, twoMeasureStep.isComparisonMeasureAbstract() ? "Y" :
                      m_curCmpMeasure.toString(m_queryBuilder.getDisplayMemberLabelType()));
      // With sync off, the comparison QDR is rebuilt for the new measure, keeping members of
      // dimensions the old QDR already had.
      if (!m_syncChkBox.isSelected()) {
        OlapQDR qdr = m_queryBuilder.getSelectedQueryAccess().getQueryAccess().getQDR(code, null,
          "dimName");
        twoMeasureStep.setComparisonQDR(QueryBuilderUtils.keepOldDimensionMembers(twoMeasureStep.getComparisonQDR(), qdr));
        updateCmpQDRControls();
      }
      if (comboBox.isHyperLink()) {
        generateDesc();
      }
      // The selection is set silently so this call does not raise another item event and re-enter
      // this method.
      m_cmpMeasureEditor.setSelectedItemSilently(m_curCmpMeasure);
    }
    else if (obj.toString().equals(s_strMore)) {
      // Invoke the measure selection dialog
      processMeasureListDialog(StepViewUtils.makeMeasureListDialog(m_queryBuilder,
        this.m_step.getDimension(), QueryBuilderUtils.getValidDataTypes(measure.getDataType()),
        ((TwoMeasConditionStep)m_step).getCmpMeasure(), comboBox), comboBox);
    }
    else if (obj.toString().equals(s_strQualify1)) {
      // ensure <Qualify...> stays unselected...
      comboBox.restoreSilently();
      comboBox.setSilent(true);
      editCmpQDR();
    }
  }

  /**
   * Controls for viewing and editing other measure conditions.
   */
  protected void initConditionControls() {
    // The step is captured in a final local so the anonymous combo below can check it; it may be
    // null before a step is set.
    final TwoMeasConditionStep tmcStep = (TwoMeasConditionStep)m_step;
    super.initConditionControls();
    associateLabel(m_measureEditor, s_strMeasure1);
    m_measureEditor.addItemListener(new MeasureListener());

    // Initialize the second measure controls.
    m_cmpMeasureEditor = new HyperLinkCombo()
    {
      // reselecting the current item reprocesses an abstract comparison measure
      public void setSelectedIndex(int index) {
        // Swing does not fire an item event when the same index is selected again, so an abstract
        // comparison measure is reprocessed here with reset enabled to turn it back into a
        // concrete one.
        if ((index == m_cmpMeasureEditor.getSelectedIndex()) && (tmcStep != null) &&
          tmcStep.isComparisonMeasureAbstract()) {
          processItemStateChanged(m_cmpMeasureEditor, getItemAt(index), true);
        }
        super.setSelectedIndex(index);
        // Any silent state set by a <qualify with> selection lasts only until the next selection.
        setSilent(false);

      }

    };
    m_cmpMeasureEditor.setName("QueryBuilder_TwoMeasConditionStepView_Measures_ComboBox");	//$NON-NLS-1$
    MDObjectHyperComboRenderer newRenderer = new MDObjectHyperComboRenderer(m_cmpMeasureEditor, m_queryBuilder);
    // An abstract comparison measure starts out with the "Y" field text in place of the measure
    // name.
    if ((tmcStep != null) && tmcStep.isComparisonMeasureAbstract()) {
      newRenderer.setFieldText("Y");
    }
    m_cmpMeasureEditor.setRenderer(newRenderer);
    m_cmpMeasureEditor.addItemListener(new CmpMeasureListener());

    registerControl(CMP_MEASURE, m_cmpMeasureEditor);
  }

  /**
   * Controls for viewing and editing other measure conditions.
   */
  protected void initShortStepPanel() {
    super.initShortStepPanel();

    // Create a list to display dimension qualifier selections of a member on a dimension.
    m_cmpQdrDisplayList = new JList() {
      // on focus gained other than by mouse, move focus to the first selected row
      protected void processFocusEvent(FocusEvent evt) {
        super.processFocusEvent(evt);
        // Keyboard focus moves to the first selected row and scrolls it into view; a mouse click
        // is left alone so it can pick its own row.
        if (!m_blnFromMouseEvent && evt.getID() == FocusEvent.FOCUS_GAINED) {
          FocusUtility.setFocusToFirstSelectedRow(this, evt);
          ensureIndexIsVisible(getLeadSelectionIndex());
        }
      }

      // remember that focus changes during this event come from the mouse
      protected void processMouseEvent(MouseEvent evt) {
        // The flag is set only while the mouse event is dispatched, so a focus gain it causes is
        // seen as mouse-driven.
        m_blnFromMouseEvent = true;
        super.processMouseEvent(evt);
        m_blnFromMouseEvent = false;
      }
    };
    m_cmpQdrDisplayList.setName("QueryBuilder_TwoMeasConditionStepView_QDRS_List"); //$NON-NLS-1$
    m_cmpQualifyDlgBtn = new JButton(StringUtils.stripMnemonic(s_strTwoMeasQualify));
    m_cmpQualifyDlgBtn.setName("QueryBuilder_TwoMeasConditionStepView_Qualify_Button");  //$NON-NLS-1$
    m_cmpQualifyDlgBtn.setMnemonic(StringUtils.getMnemonicKeyCode(s_strTwoMeasQualify));
    m_cmpQualifyDlgBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editCmpQDR();
      }
    });

    // Create a QDR panel to edit the qdr.
    m_cmpQdrEditPnl = initQDRPanel(s_cmpTitleQDR, m_cmpQdrDisplayList, m_cmpQualifyDlgBtn);

    // Create synchronize qdrs button.
    m_syncChkBox = new JCheckBox(StringUtils.stripMnemonic(s_strSyncQDR)) {
      // only change the selection when it differs from the current one
      public void setSelected(boolean b) {
        // Setting the same value again returns early, so no item event fires and the comparison
        // QDR is not overwritten.
        if (isSelected() == b) {
          return;
        }
        super.setSelected(b);
      }
    };
    m_syncChkBox.setName("QueryBuilder_TwoMeasConditionStepView_SynchronizeQDRS_Button"); //$NON-NLS-1$
    m_syncChkBox.setMnemonic(StringUtils.getMnemonicKeyCode(s_strSyncQDR));
    m_syncChkBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        // Enablement is only recomputed while the box is enabled; updateQualifyEnabled may clear
        // the selection, which re-enters this listener.
        if (m_syncChkBox.isEnabled()) {
          MDMeasure m1 = null;
          MDMeasure m2 = null;
          try {
            m1 = m_metadataManager.getMeasureByUniqueID(((TwoMeasConditionStep)m_step).getMeasure());
            m2 = m_metadataManager.getMeasureByUniqueID(((TwoMeasConditionStep)m_step).getCmpMeasure());
          }
          catch (MetadataManagerException e) {
            m_queryBuilder.getErrorHandler().error(e, this.getClass().getName(), "itemStateChanged");
          }
          updateQualifyEnabled(m1, m2);
        }
        // When synchronized, the comparison QDR becomes the measure's QDR, and the step records
        // that the two QDRs are the same.
        if (m_syncChkBox.isSelected()) {
          ((TwoMeasConditionStep)m_step).setComparisonQDR(m_step.getQDR());
        }
        ((TwoMeasConditionStep)m_step).setQDRSameAs(m_syncChkBox.isSelected());
        updateCmpQDRControls();
      }
    });
  }

  /*
   * Display a dimension qualifier dialog to edit the comparison measure
   * dimension qualifiers.
   *
   */
  protected void editCmpQDR() {
    TwoMeasConditionStep twoMeasureStep = (TwoMeasConditionStep)m_step;
    if (showQualifyMeasureDlg(m_step.getDimension(),
      twoMeasureStep.getComparisonQDR(), null)) {
      // Only the first QDR from the dialog is used; the comparison measure keeps no display QDR.
      twoMeasureStep.setComparisonQDR(m_qualifyMeasureDlg.getQDR()[0]);
      this.updateCmpQDRControls();
    }
  }

  /**
   * Update the comparison qdr panel and its controls.
   */
  protected void updateCmpQDRControls() {
    m_syncChkBox.setSelected(((TwoMeasConditionStep)m_step).isQDRSameAs());
    Vector qdrNames = getQDRMemberNames(m_step.getDimension(),
      ((TwoMeasConditionStep)m_step).getComparisonQDR());
    // Three rows are shown; an empty QDR is padded with blank entries so the list keeps its
    // height.
    m_cmpQdrDisplayList.setVisibleRowCount(3);

    // Fill the remaining list items with empty strings.
    if (qdrNames.size() == 0) {
      for (int i = 0; i < m_cmpQdrDisplayList.getVisibleRowCount(); i++) {
        qdrNames.addElement(" ");
      }
    }
    m_cmpQdrDisplayList.setListData(qdrNames);

    if (m_curCmpMeasure != null) {
      Object args[] = {
        m_curCmpMeasure.toString(m_queryBuilder.getDisplayMemberLabelType())};
      // Set tooltip and accessible name for the Qualify dialog button.
      String str = s_formatQualify.format(args);
      m_cmpQualifyDlgBtn.setToolTipText(str);
      m_cmpQualifyDlgBtn.getAccessibleContext().setAccessibleName(str);
    }
  }

  /**
   * Update the controls of this condition step view.
   */
  protected void updateControls() {
    super.updateControls();
    updateComparisonMeasureEditorSelection();
    m_hierLevelComp.setMoreEnabled(hasLevels());
  }

  /**
   * Update the QDR controls to contain the contents of the current QDR value.
   */
  protected void updateQDR() {
    super.updateQDR();

    // Update the step's comparison QDR value
    if (m_syncChkBox.isSelected()) {
      ((TwoMeasConditionStep)m_step).setComparisonQDR(m_step.getQDR());
    }
    ((TwoMeasConditionStep)m_step).setQDRSameAs(m_syncChkBox.isSelected());
    updateCmpQDRControls();
  }

  /**
   * Edits the measure's qualification.
   */
  protected void editQDR() {
    // The dialog returns the edited QDR at index 0 and the display QDR at index 1.
    if (showQualifyMeasureDlg(m_step.getDimension(), m_step.getQDR(), m_step.getDispQDR())) {
      OlapQDR[] qdrs = m_qualifyMeasureDlg.getQDR();
      m_step.setQDR(qdrs[0]);
      m_step.setDispQDR(qdrs[1]);
      this.updateQDRControls();

      // Update the step's comparison QDR value
      if (m_syncChkBox.isSelected()) {
        ((TwoMeasConditionStep)m_step).setComparisonQDR(qdrs[0]);
      }
      this.updateCmpQDRControls();
    }
  }

  /**
   * Updates the comparison measure editor selection.
   */
  private void updateComparisonMeasureEditorSelection() {
    if (m_step != null) {
      // An empty combo is filled first; selection is left to the next call.
      if (m_cmpMeasureEditor.getItemCount() == 0) {
        updateComparisonMeasureEditorContents();
        return;
      }
      // Update the comparison measure
      String code = ((TwoMeasConditionStep)m_step).getCmpMeasure();
      if (code == null) {
        m_curCmpMeasure = null;
        // With no comparison measure, the generic placeholder label is put at the top once and
        // selected.
        if (Utils.indexOf(m_cmpMeasureEditor, s_strCmpMeasure) == -1) {
          m_cmpMeasureEditor.insertItemAt(s_strCmpMeasure, 0);
        }
        m_cmpMeasureEditor.setSelectedItem(s_strCmpMeasure);
        updateFieldDesc(CMP_MEASURE, s_strCmpMeasure);
      }
      else {
        try {
          m_curCmpMeasure = m_metadataManager.getMeasureByUniqueID(code);
          // A measure of the wrong type is not added to the list, though the silent selection
          // below is still attempted.
          if (verifyMeasureType(m_curCmpMeasure)) {
            if (Utils.indexOf(m_cmpMeasureEditor, m_curCmpMeasure) == -1) {
              m_cmpMeasureEditor.insertItemAt(m_curCmpMeasure, 0);
            }
          }
          // Selecting silently avoids triggering processItemStateChanged while syncing the view
          // from the step.
          m_cmpMeasureEditor.setSelectedItemSilently(m_curCmpMeasure);
          // A measure that is not found is described by its unique ID, as in getFieldDesc.
          updateFieldDesc(CMP_MEASURE, ((TwoMeasConditionStep)m_step).isComparisonMeasureAbstract() ? "Y" :
                          (m_curCmpMeasure == null) ? code :
                          m_curCmpMeasure.toString(m_queryBuilder.getDisplayMemberLabelType()));
        }
        catch (MetadataManagerException mde) {
          m_queryBuilder.getErrorHandler().error(mde, this.getClass().getName(),
            "updateMeasureEditorSelection");
        }
      }
      // show all items without scrolling
      m_cmpMeasureEditor.setMaximumRowCount(m_cmpMeasureEditor.getModel().getSize());
    }
  }

  /**
   * Helper to determine if an element already exists within a vector.
   */
  private boolean contains(Vector vector, MDMeasure measure) {
    // check for empty vectors or null measures...
    if ((vector == null) || (measure == null)) {
      return false;
    }

    // check for any empty measures...
    String id = measure.getUniqueID();
    if (id == null) {
      return false;
    }

    // run through the vector and cast any elements to MDMeasure
    // compare their unique id's
    Enumeration enu = vector.elements();
    while (enu.hasMoreElements()) {
      Object obj = enu.nextElement();
      // Measures are matched by unique ID, not by object identity, since separate lookups may
      // return different instances.
      if ((obj != null) && (obj instanceof MDMeasure) && id.equals(((MDMeasure)obj).getUniqueID())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the second combo box values.
   *
   * @return   a vector of second combo box values.
   */
  private Vector getComparisonMeasures() {
    try {
      MDMeasure measure = m_metadataManager.getMeasureByUniqueID(((TwoMeasConditionStep)m_step).getMeasure());
      // A null result means the comparison list cannot be built without a first measure.
      if (measure == null) {
        return null;
      }

      //get our valid data types...
      Vector vect = getFilteredMeasures(QueryBuilderUtils.getValidDataTypes(measure.getDataType()));

      // Make sure the step's comparison measure is at the top of the list.
      MDMeasure cmpMeasure = m_metadataManager.getMeasureByUniqueID(
        ((TwoMeasConditionStep)m_step).getCmpMeasure());
      // The step's comparison measure is put first when missing so the current choice is always
      // listed, even if filtering left it out; an unset one or one of an unsuitable type is not.
      if (verifyMeasureType(cmpMeasure) && !contains(vect, cmpMeasure)) {
        if (vect == null) {
          vect = new Vector();
        }
        vect.insertElementAt(cmpMeasure, 0);

        // Limit the size of this vect to MAX_MEASURES
        if (vect.size() > MAX_MEASURES) {
          // The list is capped at MAX_MEASURES measures, dropping the last filtered one after the
          // insert.
          vect.setSize(MAX_MEASURES);
        }
      }

      return vect;
    }
    catch (MetadataManagerException mde) {
      m_queryBuilder.getErrorHandler().error(mde, this.getClass().getName(), "getComparisonMeasures");
    }
    return null;
  }

  /**
   * This method is used to place the short step controls into a stacked control
   * frame. Typically, you will first add the hierarchy/level of the derived
   * step before this method is called.
   */
  protected void addConditionControlsToDlg() {
    Enumeration enu = m_vShortStepControls.elements();
    while (enu.hasMoreElements()) {
      JComponent comp = (JComponent)enu.nextElement();
      // The measure editor is followed by its QDR panel
      if (comp.equals(m_measureEditor) && m_queryBuilder.isQualifierVisible()) {
        m_stepEditDlg.addControl(comp, null);
        m_stepEditDlg.addControl(m_qdrEditPnl, null);
      }
      // The comparison measure editor is followed by the sync box and its QDR panel
      else if (comp.equals(m_cmpMeasureEditor) && m_queryBuilder.isQualifierVisible()) {
        m_stepEditDlg.addControl(comp, null);
        m_stepEditDlg.addControls(null, m_syncChkBox, null);
        m_stepEditDlg.addControl(m_cmpQdrEditPnl, null);
      }
      else {
        m_stepEditDlg.addControl(comp, null);
      }
    }
  }

  /**
   * Determines and returns the textual description for the specified field.
   *
   * @param field   the field identifier
   * @param step    the step to extract the value from for string generation.
   * @return   a textual description for the field.
   */
  protected String getFieldDesc(String field, Step step) {
    String res = null;
    TwoMeasConditionStep tmcStep = (TwoMeasConditionStep)step;
    if (field.equals(CMP_MEASURE)) {
      String code = tmcStep.getCmpMeasure();
      // An abstract comparison measure is described as "Y", ahead of any lookup.
      if (tmcStep.isComparisonMeasureAbstract()) {
        res = "Y";
      }
      else if (code == null) {
        res = s_strCmpMeasure;
      }
      else {
        // The raw unique ID is the fallback when the measure cannot be found or the lookup fails.
        res = code;
        try {
          MDMeasure measure = m_metadataManager.getMeasureByUniqueID(code);

          if (measure != null) {
            res = measure.toString(m_queryBuilder.getDisplayMemberLabelType());
          }
        }
        catch (MetadataManagerException mde) {
          m_queryBuilder.getErrorHandler().error(mde, this.getClass().getName(), "getFieldDesc");
        }
      }
    }
    else {
      res = super.getFieldDesc(field, step);
    }
    return res;
  }

  /**
   * Enable the qualify with item and qualify button based on if a valid
   * measure and comparison measure exist with a qdr.
   */
  private void updateQualifyEnabled(MDMeasure measure, MDMeasure cmpMeasure) {
    boolean baseQdr = ((measure != null) && hasQDR(measure));
    boolean cmpQdr = (cmpMeasure != null) && hasQDR(cmpMeasure);
    boolean valid = false;
    try {
      // Only the results SAME and SUBSET from compareDimensionality let the two QDRs be
      // synchronized.
      int dim = SetUtils.compareDimensionality(m_metadataManager, measure, cmpMeasure, null);
      if ((dim == SetUtils.SAME) ||
        (dim == SetUtils.SUBSET)) {
        valid = true;
      }
    }
    catch (MetadataManagerException mde) {
      m_queryBuilder.getErrorHandler().error(mde, this.getClass().getName(), "updateQualifyEnabled");
    }

    // Enable the sync check box
    boolean syncEnabled = baseQdr && cmpQdr && valid;
    m_syncChkBox.setEnabled(syncEnabled);
    // A disabled sync box is forced off, which through its listener stores the comparison QDR as
    // independent.
    if (!m_syncChkBox.isEnabled()) {
      m_syncChkBox.setSelected(false);
    }
    // Comparison qualification is editable only when the comparison measure has a QDR and is not
    // synchronized with the measure.
    boolean enable = cmpQdr && !m_syncChkBox.isSelected();
    if (enable) {
      m_cmpMeasureEditor.enableItem(s_strQualify1);
    }
    else {
      m_cmpMeasureEditor.disableItem(s_strQualify1);
    }
    m_cmpQdrDisplayList.setEnabled(enable);
    m_cmpQualifyDlgBtn.setEnabled(enable);
    m_cmpQdrEditPnl.setEnabled(enable);
    m_cmpQdrDisplayList.setEnabled(enable);
  }

  private class MeasureListener implements ItemListener {
    public void itemStateChanged(ItemEvent evt) {
      // Only selections are handled; the matching deselect events are ignored.
      if (evt.getStateChange() == ItemEvent.SELECTED) {
        // Non-measure entries such as <more...> leave the qualify state unchanged.
        if (evt.getItem() instanceof MDMeasure) {
          MDMeasure measure = null;
          MDMeasure cmpMeasure = null;
          try {
            measure = (MDMeasure)evt.getItem();
            cmpMeasure = m_metadataManager.getMeasureByUniqueID(((TwoMeasConditionStep)m_step).getCmpMeasure());
          }
          catch (MetadataManagerException e) {
            m_queryBuilder.getErrorHandler().error(e, this.getClass().getName(), "itemStateChanged");
          }
          updateQualifyEnabled(measure, cmpMeasure);
        }
      }
    }
  }  // MeasureListener

  private class CmpMeasureListener implements ItemListener {
    public void itemStateChanged(ItemEvent evt) {
      // Reset is true here, so a user choice clears an abstract comparison measure.
      if (evt.getStateChange() == ItemEvent.SELECTED) {
        processItemStateChanged((HyperLinkCombo)evt.getSource(), evt.getItem(), true);
      }
    }
  }  // CmpMeasureListener
}

// TwoMeasConditionStepView
