/*
 * Checks the step view for a condition step that compares two measures, using an in-memory cube
 * with a PRODUCT dimension and five measures of different types and dimensions. Each test builds a
 * step on PRODUCT with step(), gets its view from the query builder's step view manager and builds
 * its panel with view(), then drives the Swing controls directly. It then checks the step, the
 * items of the comparison-measure combo and which components sit inside the edit dialog. Modal
 * dialogs are handled by withDialog: a helper thread waits for the dialog to show and then adjusts
 * it and presses a button on the event dispatch thread, while the test thread stays blocked inside
 * the action that opened it.
 */
package oracle.dss.queryBuilder.stepView;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import olapstub.CubeQuery;
import olapstub.InMemoryCube;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDLevel;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.queryBuilder.QueryBuilderMultiSourceDimensionModel;
import oracle.dss.queryBuilder.StepDataItem;
import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.dss.selection.step.TwoMeasConditionStep;
import oracle.dss.util.dimensionList.DimensionList;

import org.junit.Before;
import org.junit.Test;

public class TwoMeasConditionStepViewTest {
  /**
   * JUnit 4 creates a new instance for each test method, so each test gets its own cube, and
   * measures a test adds do not reach other tests.
   */
  private InMemoryCube m_cube = new InMemoryCube();
  /**
   * Built over the cube in setUp; one test replaces it with a builder whose metadata calls go
   * through a proxy.
   */
  private QueryBuilder m_qb;

  @Before
  public void setUp() {
    // Only PRODUCT gets a hierarchy, with the single level ITEM; GEO and TIME are added without
    // one.
    MDDimension prod = new MDDimension("PRODUCT", "Product", false);
    MDHierarchy hier = new MDHierarchy("PROD_STD", "Standard", prod);
    hier.addLevel(new MDLevel("ITEM", "Item"));
    prod.addHierarchy(hier);
    m_cube.addDimension(prod);
    m_cube.addDimension(new MDDimension("GEO", "Geography", false));
    m_cube.addDimension(new MDDimension("TIME", "Time", true));
    // GEO has two members, so the qualify dialog can switch to West, and TIME has one, whose long
    // name "Year 2000" appears in the sync test.
    m_cube.addMember("PRODUCT", "BALL", null, null, "Ball");
    m_cube.addMember("GEO", "EAST", null, null, "East");
    m_cube.addMember("GEO", "WEST", null, null, "West");
    m_cube.addMember("TIME", "2000", null, null, "Year 2000");
    // measure() adds PRODUCT in front, so SALES and COSTS have PRODUCT, GEO and TIME; UNITS has
    // PRODUCT and TIME; PRICE has PRODUCT only; NAME, of type STRING, has PRODUCT and GEO. The
    // order in which the measures are added is the order the comparison list shows them in.
    measure("SALES", "DOUBLE", "GEO", "TIME");
    measure("COSTS", "DOUBLE", "GEO", "TIME");
    measure("UNITS", "INTEGER", "TIME");
    measure("PRICE", "DOUBLE");
    measure("NAME", "STRING", "GEO");
    m_qb = new QueryBuilder(new CubeQuery(m_cube), m_cube);
  }

  /**
   * Every measure gets the step's dimension PRODUCT as its first dimension. Its display name is
   * the first character followed by the rest in lower case, so "SALES" becomes "Sales", and "M3"
   * stays "M3".
   */
  private void measure(String id, String type, String... dims) {
    Vector all = new Vector(Arrays.asList(dims));
    all.insertElementAt("PRODUCT", 0);
    m_cube.addMeasure(new MDMeasure(id, id.charAt(0) + id.substring(1).toLowerCase(), type, (String[]) all.toArray(new String[0])));
  }

  /**
   * A null comparison measure models a new step, which the view fills in when its panel is built.
   */
  private TwoMeasConditionStep step(String measure, String cmpMeasure) {
    TwoMeasConditionStep step = new TwoMeasConditionStep();
    step.setDimension("PRODUCT");
    step.setMeasure(measure);
    step.setCmpMeasure(cmpMeasure);
    return step;
  }

  /** The caller's path: the manager's view of the step, then its step panel. */
  private TwoMeasConditionStepView view(TwoMeasConditionStep step) {
    // Builds the panel and checks that it exists; the tests read the view's editors only after
    // this call.
    TwoMeasConditionStepView view = (TwoMeasConditionStepView) m_qb.getStepViewManager().getStepView(step);
    assertNotNull(view.getStepPanel());
    return view;
  }

  /**
   * Gives the unique ID for each metadata entry and keeps plain entries such as "<more...>", "|"
   * and "<qualify with>" as they are, so the list can be compared with a list of strings.
   */
  private static List items(JComboBox combo) {
    Vector items = new Vector();
    for (int i = 0; i < combo.getItemCount(); i++) {
      Object item = combo.getItemAt(i);
      items.addElement((item instanceof MDObject) ? ((MDObject) item).getUniqueID() : item);
    }
    return items;
  }

  /**
   * Matches entries the same way items() does. setSelectedIndex fires the combo's listeners as a
   * user's pick would. If no entry matches, the test fails and the message lists the entries.
   */
  private static void select(JComboBox combo, String text) {
    for (int i = 0; i < combo.getItemCount(); i++) {
      Object item = combo.getItemAt(i);
      if (text.equals((item instanceof MDObject) ? ((MDObject) item).getUniqueID() : item)) {
        combo.setSelectedIndex(i);
        return;
      }
    }
    fail(text + " not in " + items(combo));
  }

  /**
   * Depth-first search in component order. Buttons are matched by their text and other components
   * by their name; a null text matches the first component of the class. Gives null if nothing
   * matches.
   */
  private static Component find(Container c, Class cls, String text) {
    for (Component k : c.getComponents()) {
      if (cls.isInstance(k) && (text == null || text.equals((k instanceof AbstractButton) ? ((AbstractButton) k).getText() : k.getName()))) {
        return k;
      }
      Component r = (k instanceof Container) ? find((Container) k, cls, text) : null;
      if (r != null) {
        return r;
      }
    }
    return null;
  }

  /** Runs the action; the modal dialog it opens is driven on the EDT, then its button pressed. */
  private static void withDialog(Runnable action, Consumer<JDialog> drive, String button) throws Exception {
    // A modal dialog blocks action.run() until it closes, so a second thread has to find it. The
    // thread polls 200 times at 50 ms, about ten seconds, for any showing JDialog. On the event
    // dispatch thread it runs drive and then clicks the named button, which the tests expect to
    // close the dialog and so let action.run() return.
    Thread driver = new Thread(() -> {
      for (int n = 0; n < 200; n++) {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            try {
              SwingUtilities.invokeAndWait(() -> {
                drive.accept((JDialog) w);
                ((AbstractButton) find((JDialog) w, AbstractButton.class, button)).doClick();
              });
            } catch (Exception ex) {
              throw new RuntimeException(ex);
            }
            // Stops after one dialog, so each call handles exactly one dialog.
            return;
          }
        }
        try {
          Thread.sleep(50);
        } catch (InterruptedException ex) {
          return;
        }
      }
    });
    driver.start();
    action.run();
    // Waits, up to ten seconds, for the driver thread to finish before the caller checks the state
    // the dialog changed.
    driver.join(10000);
  }

  /**
   * Gives one "DIM=member" entry per QDR dimension, in getDimensions order; a dimension with no
   * member shows as, for example, "PRODUCT=null".
   */
  private static List qdrMembers(OlapQDR qdr) {
    Vector members = new Vector();
    for (Object dim : qdr.getDimensions()) {
      members.addElement(dim + "=" + qdr.getDimMember((String) dim));
    }
    return members;
  }

  @Test
  public void panelListsComparisonMeasuresForNewAndSetSteps() throws Exception {
    TwoMeasConditionStep set = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(set);
    // Only the numeric measures are listed: NAME, the STRING measure, is left out. The list ends
    // with "<more...>", the separator "|" and "<qualify with>".
    assertEquals(Arrays.asList("SALES", "COSTS", "UNITS", "PRICE", "<more...>", "|", "<qualify with>"), items(view.m_cmpMeasureEditor));
    assertEquals("COSTS", ((MDObject) view.m_cmpMeasureEditor.getSelectedItem()).getUniqueID());
    assertTrue(view.m_stepEditDlg.isAncestorOf(view.m_syncChkBox) && view.m_stepEditDlg.isAncestorOf(view.m_cmpQdrEditPnl));
    assertTrue(view.m_stepEditDlg.isAncestorOf(view.m_measureEditor) && view.m_stepEditDlg.isAncestorOf(view.m_cmpQualifyDlgBtn));
    // Refreshed controls show the step's new comparison measure.
    set.setCmpMeasure("UNITS");
    // updateControls makes the combo read the step again; changing the step alone does not move
    // the selection.
    view.updateControls();
    assertEquals("UNITS", ((MDObject) view.m_cmpMeasureEditor.getSelectedItem()).getUniqueID());
    // A new step: the first listed measure becomes the comparison measure.
    TwoMeasConditionStep step = step("SALES", null);
    // Building the panel for a step with no comparison measure writes the first listed measure,
    // SALES, into the step. The description then uses the long names on both sides.
    view(step);
    assertEquals("SALES", step.getCmpMeasure());
    assertEquals("Sales compared with Sales", step.getDescription(0));
  }

  @Test
  public void comparisonListKeepsStepsMeasureWithinTenAndHidesQualifierWhenInvisible() throws Exception {
    // With nine more DOUBLE measures there are thirteen comparable measures, more than the combo
    // shows.
    for (int i = 0; i < 9; i++) {
      measure("M" + i, "DOUBLE");
    }
    m_qb.setQualifierVisible(false);
    TwoMeasConditionStepView view = view(step("SALES", "M8"));
    List items = items(view.m_cmpMeasureEditor);
    // The combo shows ten measures: M8, the step's own comparison measure, which lies beyond the
    // first ten, comes first, followed by the first nine in cube order. With the qualifier hidden,
    // the separator and "<qualify with>" entries are gone and the comparison QDR panel is not in
    // the dialog.
    assertEquals(Arrays.asList("M8", "SALES", "COSTS", "UNITS", "PRICE", "M0", "M1", "M2", "M3", "M4", "<more...>"), items);
    assertFalse(view.m_stepEditDlg.isAncestorOf(view.m_cmpQdrEditPnl));
  }

  @Test
  public void choosingComparisonMeasureRebuildsItsQdrKeepingSharedMembers() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(step);
    // The COSTS QDR gets GEO=EAST and TIME=2000 before the comparison measure is switched to
    // UNITS.
    step.getComparisonQDR().setDimMember("GEO", "EAST");
    step.getComparisonQDR().setDimMember("TIME", "2000");
    select(view.m_cmpMeasureEditor, "UNITS");
    assertEquals("UNITS", step.getCmpMeasure());
    // The QDR is rebuilt over the dimensions of UNITS: TIME keeps 2000, GEO is dropped because
    // UNITS lacks it, and PRODUCT, the step's own dimension, stays unset.
    assertEquals(Arrays.asList("PRODUCT=null", "TIME=2000"), qdrMembers(step.getComparisonQDR()));
    assertEquals("Sales compared with Units", step.getDescription(0));
  }

  @Test
  public void moreOpensMeasureListDialogAndCancelLeavesComparisonMeasure() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(step);
    withDialog(() -> select(view.m_cmpMeasureEditor, "<more...>"), dlg -> {
      JList list = (JList) find(dlg, JList.class, "QueryBuilder_MDObjectListDialog_List");
      // The "<more...>" dialog lists the four numeric measures in cube order, so index 2 is UNITS.
      assertEquals(4, list.getModel().getSize());
      list.setSelectedIndex(2);
    }, "Cancel");
    // After Cancel, both the step and the combo are back on COSTS rather than on the "<more...>"
    // entry.
    assertEquals("COSTS", step.getCmpMeasure());
    assertEquals("COSTS", ((MDObject) view.m_cmpMeasureEditor.getSelectedItem()).getUniqueID());
    // Finds the list by class alone; pressing OK applies the pick at index 2, UNITS.
    withDialog(() -> select(view.m_cmpMeasureEditor, "<more...>"), dlg -> ((JList) find(dlg, JList.class, null)).setSelectedIndex(2), "OK");
    assertEquals("UNITS", step.getCmpMeasure());
  }

  @Test
  public void qualifyWithEditsComparisonQdr() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(step);
    withDialog(() -> select(view.m_cmpMeasureEditor, "<qualify with>"),
      dlg -> ((JComboBox) find(dlg, JComboBox.class, "QueryBuilder_QualifyMeasureDialog_GEO")).setSelectedItem("West"), "OK");
    assertEquals("WEST", step.getComparisonQDR().getDimMember("GEO"));
    assertEquals("Geography: West", view.m_cmpQdrDisplayList.getModel().getElementAt(0));
    // The combo returns to the comparison measure after the "<qualify with>" entry is used.
    assertEquals("COSTS", ((MDObject) view.m_cmpMeasureEditor.getSelectedItem()).getUniqueID());
    // The Qualify button opens the same dialog; Cancel keeps the QDR.
    withDialog(() -> view.m_cmpQualifyDlgBtn.doClick(),
      dlg -> ((JComboBox) find(dlg, JComboBox.class, "QueryBuilder_QualifyMeasureDialog_GEO")).setSelectedIndex(0), "Cancel");
    assertEquals("WEST", step.getComparisonQDR().getDimMember("GEO"));
  }

  @Test
  public void syncCopiesMeasureQdrAndFollowsItsEdits() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(step);
    // SALES and COSTS have the same dimensions, so the box is enabled.
    assertTrue(view.m_syncChkBox.isEnabled());
    view.m_syncChkBox.doClick();
    assertTrue(step.isQDRSameAs());
    // Once the box is selected, the step's QDR and the comparison QDR are the same object, and the
    // comparison's own qualify button is disabled.
    assertSame(step.getQDR(), step.getComparisonQDR());
    assertFalse(view.m_cmpQualifyDlgBtn.isEnabled());
    withDialog(() -> view.m_qualifyDlgBtn.doClick(),
      dlg -> ((JComboBox) find(dlg, JComboBox.class, "QueryBuilder_QualifyMeasureDialog_TIME")).setSelectedIndex(1), "OK");
    assertEquals("2000", step.getComparisonQDR().getDimMember("TIME"));
    assertEquals("Time: Year 2000", view.m_cmpQdrDisplayList.getModel().getElementAt(0));
    // UNITS lacks the measure's GEO dimension: the box is disabled and cleared.
    select(view.m_cmpMeasureEditor, "UNITS");
    assertFalse(view.m_syncChkBox.isEnabled());
    assertFalse(view.m_syncChkBox.isSelected());
    assertFalse(step.isQDRSameAs());
  }

  @Test
  public void syncIsEnabledOnlyForSameOrWiderComparisonDimensions() throws Exception {
    // Each row holds the measure, the comparison measure and whether the sync box should be
    // enabled. UNITS against SALES enables it because SALES has every UNITS dimension and more.
    // SALES against UNITS or PRICE disables it because dimensions are missing. PRICE, which has
    // only PRODUCT, also disables it against SALES.
    Object[][] cases = {{"SALES", "COSTS", true}, {"UNITS", "SALES", true}, {"SALES", "UNITS", false}, {"SALES", "PRICE", false},
      {"PRICE", "SALES", false}};
    for (Object[] c : cases) {
      TwoMeasConditionStepView view = view(step((String) c[0], null));
      select(view.m_cmpMeasureEditor, (String) c[1]);
      assertEquals(c[0] + "/" + c[1], c[2], view.m_syncChkBox.isEnabled());
    }
  }

  @Test
  public void abstractComparisonMeasureShowsYUntilPicked() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    step.setComparisonMeasureAbstract(true);
    TwoMeasConditionStepView view = view(step);
    assertEquals("Sales compared with Y", step.getDescription(0));
    // A renderer call with index -1 renders the value shown in the combo's closed field. For an
    // abstract comparison measure this is "Y", as in the description.
    JLabel field = (JLabel) view.m_cmpMeasureEditor.getRenderer().getListCellRendererComponent(new JList(), view.m_cmpMeasureEditor.getSelectedItem(), -1, false, false);
    assertEquals("Y", field.getText());
    // Picking the same measure again makes it concrete.
    select(view.m_cmpMeasureEditor, "COSTS");
    assertFalse(step.isComparisonMeasureAbstract());
    assertEquals("Sales compared with Costs", step.getDescription(0));
    field = (JLabel) view.m_cmpMeasureEditor.getRenderer().getListCellRendererComponent(new JList(), view.m_cmpMeasureEditor.getSelectedItem(), -1, false, false);
    assertEquals("Costs", field.getText());
  }

  @Test
  public void fieldDescriptionFallsBackToIdOrPlaceholder() throws Exception {
    // Built without view(), so the panel does not exist yet. getFieldDesc describes the step it is
    // passed, not the view's own step.
    TwoMeasConditionStepView view = (TwoMeasConditionStepView) m_qb.getStepViewManager().getStepView(step("GONE", "LOST"));
    // An ID that is not in the metadata is shown as it is, a known measure by its long name, and a
    // missing one by the "<comparison measure>" placeholder.
    assertEquals("LOST", view.getFieldDesc(TwoMeasConditionStepView.CMP_MEASURE, step("SALES", "LOST")));
    assertEquals("Costs", view.getFieldDesc(TwoMeasConditionStepView.CMP_MEASURE, step("SALES", "COSTS")));
    assertEquals("<comparison measure>", view.getFieldDesc(TwoMeasConditionStepView.CMP_MEASURE, step("SALES", null)));
    // A step whose measure is not in the metadata: the panel shows its placeholder, no comparison list.
    view.getStepPanel();
    // The view's step measures GONE, which the cube lacks, so the measure editor holds the
    // placeholder string and the comparison combo stays empty.
    assertEquals("<measure>", view.m_measureEditor.getSelectedItem());
    assertEquals(0, view.m_cmpMeasureEditor.getItemCount());
  }

  @Test
  public void measureOfAnotherTypeResetsComparisonToASuitableOne() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(step);
    assertFalse(items(view.m_cmpMeasureEditor).contains("NAME"));
    // Switching the measure to NAME, a STRING measure, resets the comparison measure to NAME. The
    // rebuilt list then holds only NAME among the measures.
    select(view.m_measureEditor, "NAME");
    assertEquals("NAME", step.getCmpMeasure());
    assertEquals(Arrays.asList("NAME", "<more...>", "|", "<qualify with>"), items(view.m_cmpMeasureEditor));
    assertEquals("Name compared with Name", step.getDescription(0));
  }

  @Test
  public void measureOfAnotherTypeWhileMeasureLookupsFailKeepsComparisonList() throws Exception {
    // A one-element array because the lambda can capture only effectively final locals; setting it
    // fails lookups from then on.
    boolean[] down = {false};
    m_qb = new QueryBuilder(new CubeQuery(m_cube), (MetadataManager) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {MetadataManager.class}, (proxy, method, args) -> {
        if (down[0] && method.getName().equals("getMeasureByUniqueID")) {
          throw new MetadataManagerException("server down");
        }
        // Every other call is passed by reflection to the cube, which acts as the metadata
        // manager.
        return method.invoke(m_cube, args);
      }));
    TwoMeasConditionStep step = step("SALES", "COSTS");
    TwoMeasConditionStepView view = view(step);
    down[0] = true;
    select(view.m_measureEditor, "NAME");
    assertEquals("NAME", step.getMeasure());
    // With measure lookups failing, the step still takes NAME, but the comparison list keeps its
    // numeric entries instead of being rebuilt.
    assertEquals(Arrays.asList("SALES", "COSTS", "UNITS", "PRICE", "<more...>", "|", "<qualify with>"), items(view.m_cmpMeasureEditor));
  }

  @Test
  public void dimensionModelShowsStepAsOneRowWithViewsIcon() throws Exception {
    TwoMeasConditionStep step = step("SALES", "COSTS");
    // The member step selects BALL first, and this step is added second with action KEEP.
    step.setAction(Step.KEEP);
    MemberStep members = new MemberStep();
    members.setDimension("PRODUCT");
    members.getMembers().addElement("BALL");
    Selection sel = new Selection("PRODUCT");
    sel.addStep(members);
    sel.addStep(step);
    QueryBuilderMultiSourceDimensionModel model = new QueryBuilderMultiSourceDimensionModel(m_qb);
    model.setDimensionList(new DimensionList(model));
    model.setSelection(sel);
    // One row per step.
    assertEquals(2, model.getSize());
    StepDataItem row = (StepDataItem) model.getElementAt(1);
    assertEquals("Sales compared with Costs", row.getText());
    // The prefix numbers steps from 1 and names the step's action.
    assertEquals("2. Keep", row.getPrefix());
    // The row shows the same icon object as the step's view.
    assertSame(m_qb.getStepViewManager().getStepView(step).getIcon(), row.getIcon());
    assertNotNull(row.getIcon());
    assertEquals("Step 2. Keep Sales compared with Costs.", row.getDescription());
  }
}
