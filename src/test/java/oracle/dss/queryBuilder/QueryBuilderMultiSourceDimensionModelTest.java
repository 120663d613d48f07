/*
 * Checks the rows QueryBuilderMultiSourceDimensionModel builds for a TIME selection, where each
 * step becomes an optional label row followed by its member rows. setUp creates an in-memory cube
 * with one Calendar hierarchy of year, quarter and month levels and seven members, puts a
 * QueryBuilder on it that records errors in m_errors, and builds the model. Tests set selections
 * built with step and selection, then compare rows as "text/indent/drill"; in these expectations,
 * 0 marks a leaf, 1 a row whose children are not shown and 2 a row followed by shown children.
 * Drilling changes the step itself, and the model's rows change only once the selection is set
 * again.
 */
package oracle.dss.queryBuilder;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import olapstub.CubeQuery;
import olapstub.InMemoryCube;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDLevel;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.dss.util.DataAccess;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.dimensionList.DimensionList;

import org.junit.Before;
import org.junit.Test;

public class QueryBuilderMultiSourceDimensionModelTest {
  /**
   * Each error the builder reports is added as "method: exception"; the tests require it to stay
   * empty.
   */
  private Vector m_errors = new Vector();
  private QueryBuilder m_queryBuilder;
  private QueryBuilderMultiSourceDimensionModel m_model;

  @Before
  public void setUp() {
    InMemoryCube cube = new InMemoryCube();
    MDDimension time = new MDDimension("TIME", "Time", true);
    MDHierarchy cal = new MDHierarchy("TIME_CAL", "Calendar", time);
    MDLevel[] levels = {new MDLevel("YEAR", "Year"), new MDLevel("QUARTER", "Quarter"), new MDLevel("MONTH", "Month")};
    for (int i = 0; i < levels.length; i++) {
      cal.addLevel(levels[i]);
    }
    time.addHierarchy(cal);
    cube.addDimension(time);
    String[][] members = {{"2000", null, "Year 2000"}, {"Q1-00", "2000", "Quarter 1 2000"}, {"Jan-00", "Q1-00", "January 2000"},
      {"Feb-00", "Q1-00", "February 2000"}, {"Q2-00", "2000", "Quarter 2 2000"}, {"Apr-00", "Q2-00", "April 2000"}, {"2001", null, "Year 2001"}};
    for (int i = 0; i < members.length; i++) {
      // A member without a parent is a year, an id starting with "Q" is a quarter, and any other
      // is a month; for example Jan-00 has parent Q1-00 and does not start with Q, so it is level
      // 2. Each member also gets its id as its "shortName" label.
      int level = (members[i][1] == null) ? 0 : members[i][0].startsWith("Q") ? 1 : 2;
      cube.addMember("TIME", members[i][0], members[i][1], levels[level], members[i][2]).setLabel("shortName", members[i][0]);
    }
    m_queryBuilder = new QueryBuilder(new CubeQuery(cube), cube);
    m_queryBuilder.setErrorHandler(new ErrorHandler() {
      public void error(Throwable e, String source, String method) {
        m_errors.addElement(method + ": " + e);
      }
      public void log(String message, String source, String method) {
      }
      public void trace(String message, String source, String method) {
      }
    });
    makeModel();
  }

  private void makeModel() {
    // The model and its DimensionList point at each other; this is run again after the builder's
    // label type changes, so the new model is built with that setting in place.
    m_model = new QueryBuilderMultiSourceDimensionModel(m_queryBuilder);
    m_model.setDimensionList(new DimensionList(m_model));
  }

  private static MemberStep step(int action, String... members) throws Exception {
    MemberStep step = new MemberStep();
    step.setDimension("TIME");
    // With no member arguments the step gets an empty member list, which gives the "(no members)"
    // row.
    step.setMembers(new Vector(Arrays.asList(members)));
    step.setAction(action);
    return step;
  }

  private static Selection selection(Step... steps) {
    Selection sel = new Selection("TIME");
    sel.setHierarchy("TIME_CAL");
    for (int i = 0; i < steps.length; i++) {
      sel.addStep(steps[i]);
    }
    return sel;
  }

  private StepDataItem row(int index) {
    return (StepDataItem) m_model.getElementAt(index);
  }

  /** Checks each row's text, indent and drill state, in the form "text/indent/drill". */
  private void assertRows(String... rows) {
    assertEquals(rows.length, m_model.getSize());
    for (int i = 0; i < rows.length; i++) {
      StepDataItem item = row(i);
      assertEquals("row " + i, rows[i], item.getText() + "/" + item.getIndentLevel() + "/" + item.getDrillState());
    }
  }

  @Test
  public void memberStepWithSeveralParentsShowsLabelRowThenIndentedMembers() throws Exception {
    m_model.setSelection(selection(step(Step.SELECT, "Q1-00", "Jan-00", "Q2-00")));
    // Q1-00 and Q2-00 share a parent, but the list is not one member followed only by its
    // descendants, so a "Members" label row at indent 0 carries the step prefix and the members
    // are indented below it. Q2-00 shows 1 because its child Apr-00 is not selected.
    assertRows("Members/0/2", "Quarter 1 2000/1/2", "January 2000/2/0", "Quarter 2 2000/1/1");
    assertEquals("1. Select", row(0).getPrefix());
    assertNull(row(1).getPrefix());
    // The description lists all members of the step by their long labels, whichever row it is read
    // from.
    assertEquals("Step 1. Select Quarter 1 2000, January 2000, Quarter 2 2000.", row(2).getDescription());
    assertTrue(m_errors.toString(), m_errors.isEmpty());
  }

  @Test
  public void labelRowsFollowTheMembersParentsAndLabelType() throws Exception {
    // A member followed by its descendants: no label row, indent from the first member's level.
    m_model.setSelection(selection(step(Step.SELECT, "Q1-00", "Jan-00", "Feb-00")));
    assertRows("Quarter 1 2000/0/2", "January 2000/1/0", "February 2000/1/0");
    assertEquals("1. Select", row(0).getPrefix());
    // Members starting at the month level sit one level under their label row.
    m_model.setSelection(selection(step(Step.SELECT, "Jan-00", "Apr-00")));
    assertRows("Members/0/2", "January 2000/1/0", "April 2000/1/0");
    assertTrue(m_errors.toString(), m_errors.isEmpty());
    // No members: the empty-members row.
    m_model.setSelection(selection(step(Step.SELECT)));
    assertRows("(no members)/0/0");
    assertEquals("Step 1. Select (no members).", row(0).getDescription());
  }

  @Test
  public void builderLabelTypeNamesTheMembers() throws Exception {
    m_queryBuilder.setDisplayMemberLabelType("shortName");
    makeModel();
    m_model.setSelection(selection(step(Step.SELECT, "2000", "Q1-00")));
    // With the builder set to "shortName", the ids stand in for the long labels in both rows and
    // descriptions.
    assertRows("2000/0/2", "Q1-00/1/1");
    assertEquals("Step 1. Select 2000, Q1-00.", row(1).getDescription());
  }

  @Test
  public void twoStepsFollowEachOtherAndCleanUpReleasesThem() throws Exception {
    m_model.setSelection(selection(step(Step.SELECT, "2000", "Q1-00"), step(Step.ADD, "Q2-00", "2001")));
    // The first step needs no label row, since Q1-00 is a descendant of 2000; the second does, and
    // within it 2001 sits at indent 0 while Q2-00 sits at 1.
    assertRows("Year 2000/0/2", "Quarter 1 2000/1/1", "Members/0/2", "Quarter 2 2000/1/1", "Year 2001/0/0");
    assertEquals("2. Add", row(2).getPrefix());
    assertEquals("Step 2. Add Quarter 2 2000, Year 2001.", row(4).getDescription());
    assertEquals(2, m_model.getStepCount());
    DataAccess[] das = new DataAccess[2];
    // Rows 0 and 1 belong to step 0 and rows 2 to 4 to step 1; each step's DataAccess is kept so
    // its release can be checked after cleanUp.
    for (int i = 0; i < 5; i++) {
      int step = (i < 2) ? 0 : 1;
      das[step] = m_model.getDataAccessHolder(i).getDataAccess();
      assertEquals(step, m_model.getDataAccessHolder(i).getStepIndex());
    }
    // Row 5 is past the last row, so there is no holder for it.
    assertNull(m_model.getDataAccessHolder(5));
    // Row 1 shows drill state 1 above, yet getDrillState(1) gives 2, so these four calls are not
    // indexed by row; they match step 0, which has no label row, and step 1, which has one.
    assertFalse(m_model.isLabel(0));
    assertTrue(m_model.isLabel(1));
    assertTrue(m_model.isFolderIconVisible(0));
    assertFalse(m_model.isFolderIconVisible(1));
    assertEquals(2, m_model.getDrillState(0));
    assertEquals(2, m_model.getDrillState(1));
    assertTrue(m_errors.toString(), m_errors.isEmpty());

    m_model.cleanUp();
    assertEquals(0, m_model.getSize());
    assertTrue(((CubeQuery.Data) das[0]).isReleased());
    assertTrue(((CubeQuery.Data) das[1]).isReleased());
  }

  @Test
  public void drillingAMemberRowChangesTheStepsMembers() throws Exception {
    MemberStep step = step(Step.SELECT, "Q1-00", "Q2-00");
    m_model.setSelection(selection(step));
    assertRows("Members/0/2", "Quarter 1 2000/1/1", "Quarter 2 2000/1/1");
    // Drilling down row 2 (Q2-00) adds its child Apr-00, with its level, to the step's members.
    assertTrue(m_model.drill(2, 1));
    assertEquals(Arrays.asList("Q1-00", "Q2-00", "Apr-00"), step.getMembers());
    assertEquals(Arrays.asList("QUARTER", "QUARTER", "MONTH"), step.getLevels());
    // The rows only show the change after the selection is set again.
    m_model.setSelection(m_model.getSelection());
    assertRows("Members/0/2", "Quarter 1 2000/1/1", "Quarter 2 2000/1/2", "April 2000/2/0");

    assertTrue(m_model.drill(2, -1));
    assertEquals(Arrays.asList("Q1-00", "Q2-00"), step.getMembers());
    assertTrue(m_errors.toString(), m_errors.isEmpty());
  }

  @Test
  public void drillingALabelRowHidesAndShowsTheStepsMembers() throws Exception {
    MemberStep first = step(Step.SELECT, "Q1-00", "Q2-00");
    m_model.setSelection(selection(first, step(Step.ADD, "2001")));
    assertEquals(4, m_model.getSize());
    // Collapsing the label row is stored on the step, which is why the collapsed state survives
    // the next setSelection.
    assertTrue(m_model.drill(0, -1));
    assertTrue(first.isDisplayCollapsed());
    // The later step's rows move up behind the collapsed label row.
    assertRows("Members/0/1", "Year 2001/0/0");
    assertEquals("2. Add", row(1).getPrefix());
    // The collapsed state survives a new setSelection, through the step.
    m_model.setSelection(m_model.getSelection());
    assertEquals(2, m_model.getSize());
    assertTrue(m_model.drill(0, 1));
    assertFalse(first.isDisplayCollapsed());
    assertRows("Members/0/2", "Quarter 1 2000/1/1", "Quarter 2 2000/1/1", "Year 2001/0/0");
  }

  @Test
  public void stepWithoutMembersOfItsOwnIsOneRowOfItsDescription() throws Exception {
    Step top = new Step() {
    };
    top.setDimension("TIME");
    top.setAction(Step.KEEP);
    top.setDescription(0, "Top 3");
    top.setDescription(1, "based on");
    top.setDescription(2, "Sales");
    top.setDescription(3, "for 2000");
    m_model.setSelection(selection(step(Step.SELECT, "2000"), top));
    // A step with no members of its own becomes a single row whose text joins descriptions 0 to 2;
    // "for 2000" appears in neither the row text nor the step description.
    assertRows("Year 2000/0/1", "Top 3 based on Sales/0/0");
    assertEquals("Step 2. Keep Top 3 based on Sales.", row(1).getDescription());
    // After mode 1 is set and the selection applied again, the row text keeps only description 0.
    m_model.setMode(1);
    m_model.setSelection(m_model.getSelection());
    assertEquals("Top 3", row(1).getText());
  }
}
