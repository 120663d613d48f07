/*
 * Runs each of the four time step views against a small in-memory cube the way a builder would:
 * set the builder context and the step, call initStepView, check what the view's combos, labels
 * and spin boxes show, change those components as a user would, then call updateData(false) and
 * check what was written back into the step. The helpers build the cube, search a view's component
 * tree by class, and find a combo by matching its model to the time panel's combo model for a list
 * ID. Further tests cover defaults for unset values, the spin box range, a step of another class,
 * and a missing context or failing metadata.
 */
package oracle.dss.calculation.client.calcStepView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import olapstub.InMemoryCube;
import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.dss.calculation.client.calcBuilder.CalcBuilderContext;
import oracle.dss.datautil.gui.BuilderCombo;
import oracle.dss.datautil.gui.DimensionComboModel;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDLevel;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.metadataManager.common.MetadataManagerException;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.selection.calcStep.CalcValue;
import oracle.dss.selection.calcStep.TimeLagLeadLevelStep;
import oracle.dss.selection.calcStep.TimeMovingStep;
import oracle.dss.selection.calcStep.TimePeriodToDateLevelStep;
import oracle.dss.selection.calcStep.TimeYearToDateStep;

import org.junit.Test;

/**
 * Runs the four time step views as the calc builder does: context and step, the lifecycle, the
 * user's changes on the view's own components, then updateData(false).
 */
public class TimeStepViewsTest
{
  private static MetadataManager cube()
  {
    // PROD is built with false as its third argument, while the two dimensions built by dim pass
    // true; the dimension combo is expected to list only TIME and TIME2, in this order, and a new
    // step is expected to start on TIME.
    InMemoryCube cube = new InMemoryCube();
    cube.addDimension(new MDDimension("PROD", "Product", false));
    // TIME gets two hierarchies, CAL with three levels and FIS with two; TIME2 gets the single
    // hierarchy WEEKS with two levels.
    cube.addDimension(dim("TIME", "CAL:YEAR,QTR,MONTH", "FIS:FYEAR,FQTR"));
    cube.addDimension(dim("TIME2", "WEEKS:WYEAR,WEEK"));
    return cube;
  }

  // a time dimension with hierarchies given as "HIER:LEVEL,LEVEL"
  private static MDDimension dim(String id, String... hiers)
  {
    MDDimension dim = new MDDimension(id, id.toLowerCase(), true);
    for (String h : hiers)
    {
      // For "CAL:YEAR,QTR,MONTH", parts[0] is "CAL" and parts[1] is "YEAR,QTR,MONTH", which splits
      // into three levels added in that order; a spec without a colon would make parts[1] throw
      // ArrayIndexOutOfBoundsException.
      String[] parts = h.split(":");
      MDHierarchy hier = new MDHierarchy(parts[0], parts[0].toLowerCase(), dim);
      for (String level : parts[1].split(","))
        hier.addLevel(new MDLevel(level, level.toLowerCase()));
      dim.addHierarchy(hier);
    }
    return dim;
  }

  /**
   * The order is context, then step, then initStepView; the returned boolean is what the tests
   * check to see whether the view accepted the step and its metadata.
   */
  private static boolean start(TimeCalcStepView view, CalcStep step, MetadataManager md)
    throws Exception
  {
    view.setBuilderContext(new CalcBuilderContext(md, null));
    view.setPanelContent(step);
    return view.initStepView();
  }

  private static CalcValue str(String s)
  {
    return new CalcValue(s, String.class);
  }

  private static <T> List<T> find(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    // Depth first: a matching child is added before anything found inside it, so the list is in
    // tree order and get(0) gives the first match in that order.
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(find((Container)child, type));
    }
    return found;
  }

  // the view's combo showing the given list of the time panel's model
  private static BuilderCombo combo(TimeCalcStepView view, int comboID)
  {
    // Matched by model identity, so only the combo bound to that exact list of the time panel's
    // model is returned; if none is, the AssertionError fails the test.
    ComboBoxModel model = view.getTimePanel().getDimensionComboModel().getComboModel(comboID);
    for (BuilderCombo combo : find(view, BuilderCombo.class))
    {
      if (combo.getModel() == model)
        return combo;
    }
    throw new AssertionError("no combo " + comboID);
  }

  // the user picks an item by its unique ID
  private static void pick(TimeCalcStepView view, int comboID, String id)
  {
    BuilderCombo combo = combo(view, comboID);
    for (int i = 0; i < combo.getItemCount(); i++)
    {
      // Every item is cast to MDObject; when several items share the ID the last one stays
      // selected, and when none does the selection is left as it was without failing.
      if (((MDObject)combo.getItemAt(i)).getUniqueID().equals(id))
        combo.setSelectedIndex(i);
    }
  }

  private static List<String> items(TimeCalcStepView view, int comboID)
  {
    BuilderCombo combo = combo(view, comboID);
    List<String> ids = new ArrayList<String>();
    for (int i = 0; i < combo.getItemCount(); i++)
      ids.add(((MDObject)combo.getItemAt(i)).getUniqueID());
    return ids;
  }

  private static boolean hasLabel(Container c, String text)
  {
    for (JLabel label : find(c, JLabel.class))
    {
      if (text.equals(label.getText()))
        return true;
    }
    return false;
  }

  @Test
  public void movingViewShowsAndWritesTheStep() throws Exception
  {
    // The start period is stored negative: -3 is shown in the spin box as 3, and entering 6 is
    // written back as -6 with an end period of 0.
    TimeMovingStep step = new TimeMovingStep(TimeMovingStep.MOVING_MAXIMUM);
    step.setStartPeriod(new CalcValue(-3, Integer.class));
    step.setTimeDimension(str("TIME2"));
    step.setTimeHierarchy(str("WEEKS"));
    TimeMovingStepView view = new TimeMovingStepView();
    assertTrue(start(view, step, cube()));

    assertEquals("Moving maximum", ((TitledBorder)view.getTimePanel().getBorder()).getTitle());
    assertTrue(hasLabel(view,
        "Take the largest of the current period's and earlier periods' values:"));
    assertEquals(Arrays.asList("TIME", "TIME2"), items(view, DimensionComboModel.DIMENSION));
    NumericSpinBox spin = find(view, NumericSpinBox.class).get(0);
    assertEquals(3, spin.getIntValue());
    assertEquals("TIME2", view.getTimePanel().getDimensionComboModel().getDimension());
    assertEquals("WEEKS", view.getTimePanel().getDimensionComboModel().getHierarchy());

    // Picking TIME must refresh the hierarchy list to CAL and FIS before FIS can be picked from
    // it.
    pick(view, DimensionComboModel.DIMENSION, "TIME");
    assertEquals(Arrays.asList("CAL", "FIS"), items(view, DimensionComboModel.HIERARCHY));
    pick(view, DimensionComboModel.HIERARCHY, "FIS");
    spin.setIntValue(6);
    assertTrue(view.updateData(false));
    assertEquals(Integer.valueOf(-6), step.getStartPeriod().getValue());
    assertEquals(Integer.valueOf(0), step.getEndPeriod().getValue());
    assertEquals("TIME", step.getTimeDimension().getValue());
    assertEquals("FIS", step.getTimeHierarchy().getValue());
  }

  @Test
  public void lagLeadLevelViewShowsAndWritesTheStep() throws Exception
  {
    TimeLagLeadLevelStep step = new TimeLagLeadLevelStep(TimeLagLeadLevelStep.LAG_LEVEL);
    step.setPeriods(new CalcValue(4, Integer.class));
    step.setPeriod(str("QTR"));
    step.setTimeDimension(str("TIME"));
    step.setTimeHierarchy(str("CAL"));
    TimeLagLeadLevelStepView view = new TimeLagLeadLevelStepView();
    assertTrue(start(view, step, cube()));

    assertTrue(hasLabel(view, "Show the value from this many periods back:"));
    assertEquals(4, view.getNumericSpinBoxPeriods().getIntValue());
    BuilderCombo level = combo(view, DimensionComboModel.LEVEL);
    // The periods spin box and the level combo are expected to sit in the same container.
    assertSame(view.getNumericSpinBoxPeriods().getParent(), level.getParent());
    // For lag and lead the level list starts with a "period" entry ahead of the hierarchy's
    // levels; the period-to-date list at the next test has no such entry.
    assertEquals(Arrays.asList("period", "YEAR", "QTR", "MONTH"),
                 items(view, DimensionComboModel.LEVEL));
    assertEquals("QTR", ((MDObject)level.getSelectedItem()).getUniqueID());

    // Changing the hierarchy to FIS is expected to rebuild the level list from FIS's levels, still
    // led by "period".
    pick(view, DimensionComboModel.HIERARCHY, "FIS");
    assertEquals(Arrays.asList("period", "FYEAR", "FQTR"), items(view, DimensionComboModel.LEVEL));
    pick(view, DimensionComboModel.LEVEL, "FQTR");
    view.getNumericSpinBoxPeriods().setIntValue(2);
    assertTrue(view.updateData(false));
    assertEquals(Integer.valueOf(2), step.getPeriods().getValue());
    assertEquals("TIME", step.getTimeDimension().getValue());
    assertEquals("FIS", step.getTimeHierarchy().getValue());
    assertEquals("FQTR", step.getPeriod().getValue());
  }

  @Test
  public void periodToDateLevelViewShowsAndWritesTheStep() throws Exception
  {
    TimePeriodToDateLevelStep step = new TimePeriodToDateLevelStep();
    step.setPeriod(str("MONTH"));
    step.setTimeDimension(str("TIME"));
    step.setTimeHierarchy(str("CAL"));
    TimePeriodToDateLevelStepView view = new TimePeriodToDateLevelStepView();
    assertTrue(start(view, step, cube()));

    assertEquals("Period to date", ((TitledBorder)view.getTimePanel().getBorder()).getTitle());
    assertEquals(Arrays.asList("YEAR", "QTR", "MONTH"), items(view, DimensionComboModel.LEVEL));
    assertEquals("MONTH", view.getTimePanel().getDimensionComboModel().getLevel());

    pick(view, DimensionComboModel.LEVEL, "YEAR");
    assertTrue(view.updateData(false));
    assertEquals("YEAR", step.getPeriod().getValue());
    assertEquals("TIME", step.getTimeDimension().getValue());
    assertEquals("CAL", step.getTimeHierarchy().getValue());
  }

  @Test
  public void yearToDateViewShowsAndWritesTheStep() throws Exception
  {
    TimeYearToDateStep step = new TimeYearToDateStep();
    step.setTimeDimension(str("TIME2"));
    step.setTimeHierarchy(str("WEEKS"));
    TimeYearToDateStepView view = new TimeYearToDateStepView();
    assertTrue(start(view, step, cube()));
    assertEquals("TIME2", view.getTimePanel().getDimensionComboModel().getDimension());
    // The year-to-date step has no period until updateData writes one.
    assertNull(step.getPeriod());

    pick(view, DimensionComboModel.DIMENSION, "TIME");
    assertTrue(view.updateData(false));
    // Only the dimension was picked, yet the hierarchy written is CAL, the first hierarchy of
    // TIME, and the period is set to "CalendarYear".
    assertEquals("CalendarYear", step.getPeriod().getValue());
    assertEquals("TIME", step.getTimeDimension().getValue());
    assertEquals("CAL", step.getTimeHierarchy().getValue());
  }

  @Test
  public void unsetValuesShowDefaults() throws Exception
  {
    // a new step: one period, the first time dimension and hierarchy, the periods level
    TimeMovingStepView moving = new TimeMovingStepView();
    // A moving step with nothing set shows one period, the TIME dimension and its CAL hierarchy.
    assertTrue(start(moving, new TimeMovingStep(TimeMovingStep.MOVING_TOTAL), cube()));
    assertEquals(1, find(moving, NumericSpinBox.class).get(0).getIntValue());
    assertEquals("TIME", moving.getTimePanel().getDimensionComboModel().getDimension());
    assertEquals("CAL", moving.getTimePanel().getDimensionComboModel().getHierarchy());

    TimeLagLeadLevelStepView lag = new TimeLagLeadLevelStepView();
    assertTrue(start(lag, new TimeLagLeadLevelStep(TimeLagLeadLevelStep.LEAD_LEVEL), cube()));
    assertEquals(1, lag.getNumericSpinBoxPeriods().getIntValue());
    // A lag or lead step with no period shows the "period" entry of the level list.
    assertEquals("period", lag.getTimePanel().getDimensionComboModel().getLevel());
  }

  @Test
  public void movingSpinBoxKeepsWithinTheViewsRange() throws Exception
  {
    TimeMovingStep step = new TimeMovingStep(TimeMovingStep.MOVING_AVERAGE);
    step.setStartPeriod(new CalcValue(-50, Integer.class));
    TimeMovingStepView view = new TimeMovingStepView();
    // A maximum of 0 is refused and 12 accepted, and this must happen before start so the spin box
    // is built with it.
    assertFalse(view.setMaximumPeriods(0));
    assertTrue(view.setMaximumPeriods(12));
    assertTrue(start(view, step, cube()));
    NumericSpinBox spin = find(view, NumericSpinBox.class).get(0);
    // The stored start period of -50 is shown clamped to the maximum 12; at the maximum there is
    // no next value, and entering 0 is raised to the minimum of 1.
    assertEquals(12, spin.getIntValue());
    assertNull(spin.getNextValue());
    spin.setIntValue(0);
    assertEquals(1, spin.getIntValue());
  }

  @Test
  public void aStepOfAnotherClassFailsTheDataStep() throws Exception
  {
    // Each view checks the class of its step, so a step of another class makes initStepView return
    // false.
    assertFalse(start(new TimeMovingStepView(), new TimeYearToDateStep(), cube()));
    assertFalse(start(new TimeLagLeadLevelStepView(), new TimeMovingStep(606), cube()));
    // a year-to-date step is not a period-to-date one, though the views extend each other
    assertFalse(start(new TimePeriodToDateLevelStepView(), new TimeYearToDateStep(), cube()));
    TimeYearToDateStepView ytd = new TimeYearToDateStepView();
    TimeMovingStep other = new TimeMovingStep(606);
    // After a failed start, updateData also returns false and leaves the step as it was, so its
    // time dimension stays null.
    assertFalse(start(ytd, other, cube()));
    assertFalse(ytd.updateData(false));
    assertNull(other.getTimeDimension());
  }

  @Test
  public void noContextOrUnreadableMetadataFailsTheView() throws Exception
  {
    TimeYearToDateStepView view = new TimeYearToDateStepView();
    // No builder context is set, so the view has no metadata to read and initStepView is expected
    // to fail.
    view.setPanelContent(new TimeYearToDateStep());
    assertFalse(view.initStepView());

    // Only getDimensions fails here, by throwing; the other lookups return null, so the failure
    // comes from reading the dimensions.
    MetadataManager broken = new MetadataManager()
    {
      public MDDimension[] getDimensions() throws MetadataManagerException
      {
        throw new MetadataManagerException("server down");
      }

      public MDDimension getDimensionByUniqueID(String id)
      {
        return null;
      }

      public MDHierarchy getHierarchyByUniqueID(String id)
      {
        return null;
      }

      public MDMeasure[] getMeasures()
      {
        return null;
      }

      public MDMeasure getMeasureByUniqueID(String id)
      {
        return null;
      }
    };
    assertFalse(start(new TimeYearToDateStepView(), new TimeYearToDateStep(), broken));
  }
}
