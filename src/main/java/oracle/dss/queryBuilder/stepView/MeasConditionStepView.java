package oracle.dss.queryBuilder.stepView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.QueryBuilderUtils;
import oracle.dss.datautil.gui.Utils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.dss.datautil.gui.hierLevel.MDObjectHyperComboRenderer;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDLevel;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.step.MeasConditionStep;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;

/**
 * The base of the views of measure condition steps. Its step panel is a mini dialog that
 * stacks the level combo, the measure combo with the panel of the measure's QDR, and the
 * controls of the subclass. The step's description is made of the descriptions of the view's
 * fields, put in the view's description format.
 */
public abstract class MeasConditionStepView extends StepView {
  /**
   * The field of the step's measure.
   */
  public static final String MEASURE = "MEASURE";

  /**
   * The most measures a measure combo lists before its <i>&lt;more...&gt;</i> item.
   */
  protected static final int MAX_MEASURES = 10;

  /**
   * The metadata of the builder's query.
   */
  protected MetadataManager m_metadataManager;

  /**
   * The step the view edits.
   */
  protected MeasConditionStep m_step;

  /**
   * The combo of the level whose members the condition tests.
   */
  protected HyperLinkCombo m_hierLevelComp;

  /**
   * The combo of the step's measure.
   */
  protected HyperLinkCombo m_measureEditor;

  /**
   * The panel that shows the measure's QDR, with its Qualify button.
   */
  protected JPanel m_qdrEditPnl;

  /**
   * The list of the measure's QDR members.
   */
  protected JList m_qdrDisplayList;

  /**
   * The button that opens the qualify dialog on the measure's QDR.
   */
  protected JButton m_qualifyDlgBtn;

  /**
   * The controls of the step's fields, in the order they were registered.
   */
  protected Vector m_vShortStepControls = new Vector();

  /**
   * The mini dialog the controls are stacked in: the view's step panel.
   */
  protected MiniStepDialog m_stepEditDlg;

  /**
   * The qualify dialog, made when first shown.
   */
  protected QualifyMeasureDialog m_qualifyMeasureDlg;

  /** The <i>&lt;more...&gt;</i> item. Resource: <b>strMore</b> */
  protected static String s_strMore;
  /** The <i>&lt;qualify with&gt;</i> item. Resource: <b>strQualify1</b> */
  protected static String s_strQualify1;
  /** The measure's Qualify button. Resource: <b>strQualify</b> */
  protected static String s_strQualify;
  /** The title of the measure's QDR panel. Resource: <b>titleQDR</b> */
  protected static String s_titleQDR;
  /** The label of the level combo. Resource: <b>strLevel</b> */
  protected static String s_strLevel;
  /** The level combo's item for every level. Resource: <b>strAllLevels</b> */
  protected static String s_strAllLevels;
  /** The tool tip of a Qualify button, {0} the measure. Resource: <b>formatQualify</b> */
  protected static MessageFormat s_formatQualify;

  /**
   * The locale the static resources were loaded for. All views of this class share those
   * resources.
   */
  private static Locale s_locale = null;

  /**
   * The order of the fields fixes the argument numbers of the description format. A field a
   * subclass registers after MEASURE becomes {1}, the next {2}, and so on.
   */
  private Vector m_vFields = new Vector();
  /**
   * Descriptions set by updateFieldDesc. A field absent here is described by getFieldDesc when the
   * description is written.
   */
  private Hashtable m_fieldDescs = new Hashtable();
  /**
   * The data type the type-dependent lists were last made for. It is null until a measure is first
   * seen, so the first measure always counts as a change.
   */
  private String m_measureType;

  /**
   * @param queryBuilder the query builder the view belongs to
   */
  public MeasConditionStepView(QueryBuilder queryBuilder) {
    super(queryBuilder);
    m_metadataManager = queryBuilder.getMetadataManager();
    // The strings are reloaded only when none are loaded yet, or when the builder's locale differs
    // from the one they were loaded for. s_strMore serves as the loaded marker, so it must stay
    // among the strings set here.
    if (!areResourcesUpdated(s_locale, queryBuilder.getLocale(), s_strMore)) {
      s_strMore = QueryBuilder.getIntlString("strMore");
      s_strQualify1 = QueryBuilder.getIntlString("strQualify1");
      s_strQualify = QueryBuilder.getIntlString("strQualify");
      s_titleQDR = QueryBuilder.getIntlString("titleQDR");
      s_strLevel = QueryBuilder.getIntlString("strLevel");
      s_strAllLevels = QueryBuilder.getIntlString("strAllLevels");
      s_formatQualify = new MessageFormat(QueryBuilder.getIntlString("formatQualify"));
      s_locale = queryBuilder.getLocale();
    }
    // Registered before any subclass field, so the measure is always {0} of the description
    // format.
    registerField(MEASURE);
  }

  /**
   * @param loaded   the locale a class's resources were loaded for, or <code>null</code>
   * @param locale   the locale wanted
   * @param resource one of the resources, <code>null</code> until they are loaded
   * @return whether the resources are loaded for the locale
   */
  protected static boolean areResourcesUpdated(Locale loaded, Locale locale, String resource) {
    // The wanted locale must not be null. A null loaded locale, as before the first load, gives
    // false.
    return (resource != null) && locale.equals(loaded);
  }

  /**
   * Gives the view its step, and writes the step's description.
   *
   * @param step a measure condition step
   */
  public void setStep(Step step) {
    // The description is written at once, before any panel exists. Fields without a description
    // yet are read from the step through getFieldDesc.
    m_step = (MeasConditionStep)step;
    generateDesc();
  }

  /**
   * @return the mini dialog with the step's controls, made and filled from the step on the
   *         first call
   */
  public JPanel getStepPanel() {
    if (m_stepEditDlg == null) {
      // Order matters here. The QDR panel and the combos must exist before the dialog takes them.
      // updateControls comes last because it fills those controls and the QDR list.
      initShortStepPanel();
      initConditionControls();
      m_stepEditDlg = new MiniStepDialog();
      associateLabel(m_hierLevelComp, s_strLevel);
      m_stepEditDlg.addControl(m_hierLevelComp, null);
      addConditionControlsToDlg();
      updateControls();
    }
    return m_stepEditDlg;
  }

  /**
   * @return the format of the step's description: {0}, {1}... stand for the fields'
   *         descriptions, in the order the fields were registered
   */
  protected abstract String getDescFormat();

  /**
   * @return the item the measure combo shows when the step has no measure
   */
  protected abstract String getMeasureLabel();

  /**
   * Edits the measure's QDR in the qualify dialog.
   */
  protected abstract void editQDR();

  /**
   * Places the registered controls in the mini dialog.
   */
  protected abstract void addConditionControlsToDlg();

  /**
   * Called when the step's measure becomes one of another data type, and when the controls
   * are first filled. The base view lists nothing that depends on the type.
   */
  protected void measureTypeChanged() {
  }

  /**
   * Makes the QDR panel of the measure.
   */
  protected void initShortStepPanel() {
    m_qdrDisplayList = new JList();
    m_qdrDisplayList.setVisibleRowCount(3);
    m_qualifyDlgBtn = new JButton(StringUtils.stripMnemonic(s_strQualify));
    m_qualifyDlgBtn.setMnemonic(StringUtils.getMnemonicKeyCode(s_strQualify));
    m_qualifyDlgBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editQDR();
      }
    });
    m_qdrEditPnl = initQDRPanel(s_titleQDR, m_qdrDisplayList, m_qualifyDlgBtn);
  }

  /**
   * @param title  the panel's title
   * @param list   the list of the QDR's members
   * @param button the Qualify button
   * @return a titled panel with the list and, beside it, the button
   */
  protected JPanel initQDRPanel(String title, JList list, JButton button) {
    // A gap of 5 separates the list and the button. The button sits at the top of the east side
    // instead of stretching to the list's height.
    JPanel pnl = new JPanel(new BorderLayout(5, 0));
    pnl.setBorder(BorderFactory.createTitledBorder(title));
    pnl.add(new JScrollPane(list), BorderLayout.CENTER);
    JPanel btnPnl = new JPanel(new BorderLayout());
    btnPnl.add(button, BorderLayout.NORTH);
    pnl.add(btnPnl, BorderLayout.EAST);
    return pnl;
  }

  /**
   * Makes the level combo and the measure combo, and registers the measure combo.
   */
  protected void initConditionControls() {
    m_hierLevelComp = makeCombo("QueryBuilder_MeasConditionStepView_Levels_ComboBox");
    // The combo lists only the first hierarchy's levels, between the all-levels item at index 0
    // and <more...> at the end. <more...> offers the levels of every hierarchy.
    Vector levels = getLevels(false);
    levels.insertElementAt(s_strAllLevels, 0);
    levels.addElement(s_strMore);
    m_hierLevelComp.setItems(levels);
    m_hierLevelComp.setMoreItem(s_strMore);
    m_hierLevelComp.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        // Only SELECTED events act, so the DESELECTED event of the previous item is ignored.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          if (evt.getItem() instanceof MDLevel) {
            // A level sets the step's level by its unique ID, and the all-levels item clears it to
            // null.
            m_step.setLevel(((MDLevel)evt.getItem()).getUniqueID());
          }
          else if (evt.getItem().equals(s_strAllLevels)) {
            m_step.setLevel(null);
          }
          else if (evt.getItem().equals(s_strMore)) {
            processMeasureListDialog(new MDObjectListDialog(m_queryBuilder, m_hierLevelComp,
              StringUtils.stripMnemonic(s_strLevel), getLevels(true), null), m_hierLevelComp);
          }
        }
      }
    });

    m_measureEditor = makeCombo("QueryBuilder_MeasConditionStepView_Measures_ComboBox");
    // Measures of any data type are listed, at most MAX_MEASURES of them, followed by <more...>.
    Vector measures = getFilteredMeasures(null);
    measures.addElement(s_strMore);
    m_measureEditor.setItems(measures);
    m_measureEditor.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          measureSelected(evt.getItem());
        }
      }
    });
    registerControl(MEASURE, m_measureEditor);
  }

  private HyperLinkCombo makeCombo(String name) {
    HyperLinkCombo combo = new HyperLinkCombo();
    combo.setName(name);
    combo.setRenderer(new MDObjectHyperComboRenderer(combo, m_queryBuilder));
    return combo;
  }

  /**
   * A measure chosen in the measure combo becomes the step's measure, with a new QDR that
   * keeps the old one's members of shared dimensions; <i>&lt;more...&gt;</i> opens the
   * measure list dialog.
   */
  private void measureSelected(Object item) {
    if (item instanceof MDMeasure) {
      MDMeasure measure = (MDMeasure)item;
      m_step.setMeasure(measure.getUniqueID());
      // The new measure's QDR is merged with the step's current QDR before that QDR is replaced,
      // so members of dimensions both share are kept.
      m_step.setQDR(QueryBuilderUtils.keepOldDimensionMembers(m_step.getQDR(), m_queryBuilder.getSelectedQueryAccess().getQueryAccess().getQDR(measure.getUniqueID(), null, "dimName")));
      // The field description is set and checkMeasureType runs before generateDesc. The
      // description then names the new measure and holds anything measureTypeChanged updated.
      updateFieldDesc(MEASURE, measure.toString(m_queryBuilder.getDisplayMemberLabelType()));
      updateQDR();
      checkMeasureType(measure);
      generateDesc();
    }
    else if (item.equals(s_strMore)) {
      processMeasureListDialog(StepViewUtils.makeMeasureListDialog(m_queryBuilder, m_step.getDimension(), null,
        m_step.getMeasure(), m_measureEditor), m_measureEditor);
    }
  }

  /**
   * Calls <code>measureTypeChanged</code> when the measure's data type is not the one the
   * view's lists were made for.
   */
  private void checkMeasureType(MDMeasure measure) {
    // This compares with the type last seen. Switching between two measures of the same type does
    // nothing, while the first measure always calls measureTypeChanged because m_measureType
    // starts null.
    if ((measure != null) && !measure.getDataType().equals(m_measureType)) {
      m_measureType = measure.getDataType();
      measureTypeChanged();
    }
  }

  /**
   * Shows a list dialog opened from a combo's <i>&lt;more...&gt;</i> item; the combo shows
   * its item from before meanwhile, and selects the item chosen on OK.
   *
   * @param dlg   the dialog
   * @param combo the combo
   */
  protected void processMeasureListDialog(MDObjectListDialog dlg, HyperLinkCombo combo) {
    combo.setPopupVisible(false);
    // The combo shows <more...> while the dialog is open. restoreSilently brings back the item
    // from before without firing listeners, so Cancel leaves both the step and the combo as they
    // were.
    combo.restoreSilently();
    if (dlg.showDialog()) {
      Object item = dlg.getSelectedItem();
      // A chosen object not yet in the combo is put first. setSelectedItem then fires the item
      // listener, which updates the step as if the user had picked the object in the combo.
      if (Utils.indexOf(combo, item) == -1) {
        combo.insertItemAt(item, 0);
      }
      combo.setSelectedItem(item);
    }
  }

  /**
   * Fills the controls from the step: the level, the measure (its QDR made if the step has
   * none), the QDR panel; then <code>measureTypeChanged</code> on the first call.
   */
  protected void updateControls() {
    // This stays the all-levels item when the step's level is null or matches no level of any
    // hierarchy. Every element is cast to MDLevel.
    Object level = s_strAllLevels;
    Vector levels = getLevels(true);
    for (int i = 0; i < levels.size(); i++) {
      if (((MDLevel)levels.elementAt(i)).getUniqueID().equals(m_step.getLevel())) {
        level = levels.elementAt(i);
      }
    }
    // A level from a hierarchy other than the first is not in the combo yet, so it goes at index
    // 1, just after the all-levels item.
    if (Utils.indexOf(m_hierLevelComp, level) == -1) {
      m_hierLevelComp.insertItemAt(level, 1);
    }
    // The selection is silent so that filling from the step does not write back to the step
    // through the listeners.
    m_hierLevelComp.setSelectedItemSilently(level);

    MDMeasure measure = QueryBuilderUtils.getMeasure(m_metadataManager, m_step.getMeasure(), m_queryBuilder.getErrorHandler());
    // When the step has no measure, the subclass's placeholder is shown at the top of the combo.
    Object item = (measure == null) ? (Object)getMeasureLabel() : measure;
    if (Utils.indexOf(m_measureEditor, item) == -1) {
      m_measureEditor.insertItemAt(item, 0);
    }
    m_measureEditor.setSelectedItemSilently(item);
    // A measure without a QDR gets a fresh one, so the QDR list and the qualify dialog have one to
    // show.
    if ((measure != null) && (m_step.getQDR() == null)) {
      m_step.setQDR(m_queryBuilder.getSelectedQueryAccess().getQueryAccess().getQDR(measure.getUniqueID(), null, "dimName"));
    }
    updateFieldDesc(MEASURE, getFieldDesc(MEASURE, m_step));
    updateQDRControls();
    // measureTypeChanged runs here only when the measure exists and its type differs from the one
    // last seen. With no measure it is not called.
    checkMeasureType(measure);
  }

  /**
   * Shows the step's QDR after it changed.
   */
  protected void updateQDR() {
    // measureSelected calls this after the step's QDR changes.
    updateQDRControls();
  }

  /**
   * Fills the measure's QDR list from the step's QDR; the Qualify button is enabled when the
   * measure has a QDR.
   */
  protected void updateQDRControls() {
    m_qdrDisplayList.setListData(getQDRMemberNames(m_step.getDimension(), m_step.getQDR()));
    MDMeasure measure = QueryBuilderUtils.getMeasure(m_metadataManager, m_step.getMeasure(), m_queryBuilder.getErrorHandler());
    // A measure dimensioned by the step's dimension alone has nothing to qualify, so the button is
    // disabled. The same happens when the step's measure is missing from the metadata.
    m_qualifyDlgBtn.setEnabled((measure != null) && hasQDR(measure));
  }

  /**
   * @param dimension the step's dimension
   * @param qdr       a QDR, or <code>null</code>
   * @return "dimension: member" for each dimension other than the step's that the QDR fixes,
   *         named in the builder's label type
   */
  protected Vector getQDRMemberNames(String dimension, OlapQDR qdr) {
    Vector names = new Vector();
    // A null QDR gives an empty list.
    Vector dims = (qdr == null) ? new Vector() : qdr.getDimensions();
    for (int i = 0; i < dims.size(); i++) {
      String dim = (String)dims.elementAt(i);
      // Dimensions the QDR leaves unfixed are skipped, and so is the step's own dimension. Each
      // fixed member is put in a one-member step so that getMembersAsString can name it.
      if ((qdr.getDimMember(dim) != null) && !dim.equals(dimension)) {
        MemberStep step = new MemberStep();
        step.setDimension(dim);
        step.getMembers().addElement(qdr.getDimMember(dim));
        String label = dim;
        try {
          MDDimension mdDim = m_metadataManager.getDimensionByUniqueID(dim);
          // The dimension's ID stands before the colon when the metadata has no such dimension or
          // the lookup fails.
          label = (mdDim == null) ? dim : mdDim.toString(m_queryBuilder.getDisplayMemberLabelType());
        }
        catch (MetadataManagerException mde) {
          m_queryBuilder.getErrorHandler().error(mde, getClass().getName(), "getQDRMemberNames");
        }
        names.addElement(label + ": " + MemberStepView.getMembersAsString(m_queryBuilder, step));
      }
    }
    return names;
  }

  /**
   * Opens the qualify dialog.
   *
   * @param dimension the step's dimension, which is not qualified
   * @param qdr       the QDR to edit
   * @param dispQdr   the QDR's display form; the dialog makes a new one from its choices
   * @return whether the user pressed OK; <code>m_qualifyMeasureDlg.getQDR()</code> then
   *         gives the new QDR and its display form
   */
  protected boolean showQualifyMeasureDlg(String dimension, OlapQDR qdr, OlapQDR dispQdr) {
    // The dialog is made once and reused. Its owner is the mini dialog, so getStepPanel should
    // have run first.
    if (m_qualifyMeasureDlg == null) {
      m_qualifyMeasureDlg = new QualifyMeasureDialog(m_queryBuilder, m_stepEditDlg);
    }
    return m_qualifyMeasureDlg.showDialog(dimension, qdr);
  }

  /**
   * @param measure a measure
   * @return whether it has a dimension other than the step's, so that a QDR can fix it
   */
  protected boolean hasQDR(MDMeasure measure) {
    // A measure dimensioned by the step's dimension and one other gives true. One dimensioned by
    // the step's dimension alone gives false.
    String[] dims = measure.getDimensions();
    for (int i = 0; i < dims.length; i++) {
      if (!dims[i].equals(m_step.getDimension())) {
        return true;
      }
    }
    return false;
  }

  /**
   * @param measure a measure, or <code>null</code>
   * @return whether its data type suits the step's measure
   */
  protected boolean verifyMeasureType(MDMeasure measure) {
    // This is false until a measure has set m_measureType, so no measure is compatible before
    // then.
    return (measure != null) && (m_measureType != null) &&
      QueryBuilderUtils.areCompatibleDataTypes(m_measureType, measure.getDataType());
  }

  /**
   * @param dataTypes the data types wanted, or <code>null</code> for any
   * @return the first <code>MAX_MEASURES</code> measures of the step's dimension with those
   *         data types
   */
  protected Vector getFilteredMeasures(String[] dataTypes) {
    Vector measures = new Vector();
    try {
      // On a metadata error, the error is reported and the empty list is kept.
      measures = QueryBuilderUtils.getMeasures(m_metadataManager, m_step.getDimension(), dataTypes);
    }
    catch (MetadataManagerException mde) {
      m_queryBuilder.getErrorHandler().error(mde, getClass().getName(), "getFilteredMeasures");
    }
    // For example, 14 matching measures leave the first 10. The rest are reached through
    // <more...>.
    if (measures.size() > MAX_MEASURES) {
      measures.setSize(MAX_MEASURES);
    }
    return measures;
  }

  /**
   * @param all whether to take the levels of every hierarchy, or of the first one only
   * @return the levels of the step's dimension, each once
   */
  private Vector getLevels(boolean all) {
    Vector levels = new Vector();
    try {
      MDDimension dim = m_metadataManager.getDimensionByUniqueID(m_step.getDimension());
      Vector hiers = (dim == null) ? new Vector() : dim.getHierarchies();
      // With all false the bound is 0 or 1, so a dimension without hierarchies yields no levels
      // instead of failing.
      for (int i = 0; i < (all ? hiers.size() : Math.min(1, hiers.size())); i++) {
        Vector hierLevels = ((MDHierarchy)hiers.elementAt(i)).getLevels();
        for (int j = 0; j < hierLevels.size(); j++) {
          // A level shared by several hierarchies is listed once, in the place of its first
          // hierarchy.
          if (!levels.contains(hierLevels.elementAt(j))) {
            levels.addElement(hierLevels.elementAt(j));
          }
        }
      }
    }
    catch (MetadataManagerException mde) {
      m_queryBuilder.getErrorHandler().error(mde, getClass().getName(), "getLevels");
    }
    return levels;
  }

  /**
   * @return whether the step's dimension has levels
   */
  protected boolean hasLevels() {
    return getLevels(true).size() > 0;
  }

  /**
   * Gives a control a label, which the mini dialog shows beside it.
   *
   * @param control the control
   * @param text    the label's text, with its mnemonic marker
   */
  protected void associateLabel(JComponent control, String text) {
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(control);
  }

  /**
   * Adds a field to those the step's description is made of.
   *
   * @param field the field
   */
  protected void registerField(String field) {
    m_vFields.addElement(field);
  }

  /**
   * Adds a control to the short step controls that <code>addConditionControlsToDlg</code>
   * places.
   *
   * @param field   the field the control edits
   * @param control the control
   */
  protected void registerControl(String field, JComponent control) {
    m_vShortStepControls.addElement(control);
  }

  /**
   * @param field a field
   * @param desc  the field's description, used by <code>generateDesc</code>
   */
  protected void updateFieldDesc(String field, String desc) {
    m_fieldDescs.put(field, desc);
  }

  /**
   * Writes the step's description: the description format, filled with the fields'
   * descriptions (those not updated yet are taken from <code>getFieldDesc</code>).
   */
  protected void generateDesc() {
    // There is one argument per registered field, in registration order.
    Object[] args = new Object[m_vFields.size()];
    for (int i = 0; i < args.length; i++) {
      String field = (String)m_vFields.elementAt(i);
      // A field never updated is described afresh from the step.
      args[i] = m_fieldDescs.containsKey(field) ? m_fieldDescs.get(field) : getFieldDesc(field, m_step);
    }
    // Only description slot 0 is written.
    m_step.setDescription(0, MessageFormat.format(getDescFormat(), args));
  }

  /**
   * @param field a field
   * @param step  the step
   * @return for <code>MEASURE</code>, the measure's label (its ID when the metadata has no
   *         such measure, <code>getMeasureLabel()</code> when the step has none); else
   *         <code>null</code>
   */
  protected String getFieldDesc(String field, Step step) {
    // Any field other than MEASURE gives null here, so a subclass must describe the fields it
    // registers.
    if (!field.equals(MEASURE)) {
      return null;
    }
    String id = ((MeasConditionStep)step).getMeasure();
    MDObject measure = QueryBuilderUtils.getMeasure(m_metadataManager, id, m_queryBuilder.getErrorHandler());
    // This falls back from the label to the raw measure ID when the metadata lacks the measure. It
    // falls back to the placeholder when the step has no measure.
    return (measure != null) ? measure.toString(m_queryBuilder.getDisplayMemberLabelType()) : (id != null) ? id : getMeasureLabel();
  }
}
