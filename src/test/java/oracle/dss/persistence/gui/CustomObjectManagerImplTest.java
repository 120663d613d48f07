/*
 * Drives CustomObjectManagerImpl against an in-memory store that the constructor fills; JUnit
 * makes a new instance for each test, so every test starts from the same tree. Save and load block
 * while their modal dialog is open, so the tests run them on a worker thread through start, find
 * the dialog by polling open windows, and work its Swing components on the event thread through
 * edt. Results then come back through the FutureTask with a timeout. Errors the manager reports
 * are recorded in m_reported by the installed handler, and some tests count them.
 */
package oracle.dss.persistence.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.naming.directory.BasicAttributes;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dss.bicontext.BIContext;
import oracle.dss.bicontext.BINoInitialContextException;
import oracle.dss.bicontext.BISearchControls;
import oracle.dss.persistence.resource.PersistenceCommonBundle;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.persistence.ObjectBinding;
import oracle.dss.util.persistence.StringXMLizable;
import org.junit.Test;
import persistencestub.MemoryPersistenceManager;

public class CustomObjectManagerImplTest
{
  public static class Note implements StringXMLizable
  {
    String m_text;
    public Note() { }
    Note(String text) { m_text = text; }
    public String getXMLAsString() { return "<note>" + m_text + "</note>"; }
    /**
     * Strips the 6-character "<note>" and the 7-character "</note>", so "<note>memo text</note>"
     * gives back "memo text".
     */
    public boolean setXMLAsString(String xml) { m_text = xml.substring(6, xml.length() - 7); return true; }
  }

  /**
   * Stored under Reports/misc so that listing by type can be shown to keep it apart from the Note
   * objects.
   */
  public static class Other extends Note { }

  /** root: Reports/ Archive/ memo; Reports: 2024/ sales misc(Other); Reports/2024: q1; Archive: old */
  private final MemoryPersistenceManager m_pm = new MemoryPersistenceManager();
  /**
   * Handles on the Reports and Archive folders, used to search inside one folder and as separate
   * search contexts.
   */
  private final MemoryPersistenceManager m_reports, m_archive;
  /**
   * Holds one entry per error or log call, as "error SimpleClassName" or "log message", in arrival
   * order.
   */
  private final Vector m_reported = new Vector();
  private final ErrorHandler m_handler = new ErrorHandler()
  {
    public void error(Throwable e, String source, String method) { m_reported.add("error " + e.getClass().getSimpleName()); }
    public void log(String message, String source, String method) { m_reported.add("log " + message); }
    public void trace(String message, String source, String method) { }
  };

  public CustomObjectManagerImplTest() throws Exception
  {
    m_reports = m_pm.createSubcontext("Reports");
    m_archive = m_pm.createSubcontext("Archive");
    m_pm.createSubcontext("Reports/2024");
    m_pm.rebind("memo", new Note("memo text"));
    m_pm.rebind("Reports/sales", new Note("sales text"));
    m_pm.rebind("Reports/misc", new Other());
    m_pm.rebind("Reports/2024/q1", new Note("q1 text"));
    m_archive.rebind("old", new Note("old text"));
  }

  /**
   * Every manager built here reports into m_reported, which the failure test depends on.
   */
  private CustomObjectManagerImpl manager(BIContext root) throws Exception
  {
    CustomObjectManagerImpl com = new CustomObjectManagerImpl(root);
    com.setErrorHandler(m_handler);
    return com;
  }

  /**
   * Runs call on a new thread, so a call that blocks in a modal dialog does not block the test
   * thread; get on the returned task waits for its result.
   */
  private static FutureTask start(Callable call)
  {
    FutureTask task = new FutureTask(call);
    new Thread(task).start();
    return task;
  }

  private static JDialog dialog() throws Exception
  {
    // Tries up to 200 times, sleeping 50 ms after each failed pass (about 10 seconds), and returns
    // the first JDialog that is showing.
    for (int i = 0; i < 200; i++, Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          return (JDialog)w;
    throw new AssertionError("no dialog shown");
  }

  private static void edt(Runnable r) throws Exception
  {
    try
    {
      // invokeAndWait wraps anything the Runnable throws; unwrapping lets an assertion failed on
      // the event thread fail the test as an AssertionError. A Runnable cannot throw checked
      // exceptions, so a cause that is not an Error is a RuntimeException.
      SwingUtilities.invokeAndWait(r);
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      if (e.getCause() instanceof Error)
        throw (Error)e.getCause();
      throw (Exception)e.getCause();
    }
  }

  /**
   * Depth-first search in component order that returns the first instance of type; when text is
   * given, the match is also cast to AbstractButton and its text compared, so text may only be
   * used with button types.
   */
  private static Component find(Container c, Class type, String text)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
        return child;
      Component found = child instanceof Container ? find((Container)child, type, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private static void click(JDialog d, String text)
  {
    ((AbstractButton)find(d, AbstractButton.class, text)).doClick();
  }

  private static String items(JDialog d)
  {
    JList list = (JList)find(d, JList.class, null);
    Object[] items = new Object[list.getModel().getSize()];
    for (int i = 0; i < items.length; i++)
      items[i] = list.getModel().getElementAt(i);
    // Arrays.toString gives the "[2024, sales]" form the tests compare against.
    return Arrays.toString(items);
  }

  private static String names(Vector bindings)
  {
    // The TreeSet sorts and de-duplicates labels, so comparisons do not depend on the order of the
    // listing.
    TreeSet names = new TreeSet();
    for (Object b : bindings)
      names.add(((ObjectBinding)b).getLabelName());
    return names.toString();
  }

  @Test
  public void savesThroughTheDialogInTheChosenFolder() throws Exception
  {
    CustomObjectManagerImpl com = manager(m_pm);
    com.setFavoritePath("/Reports");
    Note budget = new Note("budget text");
    // The save runs on a worker thread because it returns only after the dialog closes.
    FutureTask call = start(() -> com.saveObjectByType("Note", budget));
    JDialog d = dialog();
    edt(() ->
    {
      // With the favorite path set to /Reports, the dialog opens there and lists the folder 2024
      // and the Note sales, but not misc, which is an Other.
      assertEquals("[2024, sales]", items(d));
      ((JList)find(d, JList.class, null)).setSelectedIndex(0);
      // With a folder selected, Save opens that folder instead of saving; Up goes back to
      // /Reports.
      click(d, "Save");
      assertEquals("[q1]", items(d));
      click(d, "Up");
      assertEquals("[2024, sales]", items(d));
      click(d, "Save");
    });
    // Save was pressed with an empty name, and the dialog must still be open.
    assertTrue("an empty name is refused", d.isShowing());
    edt(() ->
    {
      ((JTextField)find(d, JTextField.class, null)).setText("budget");
      click(d, "Save");
    });
    ObjectBinding b = (ObjectBinding)call.get(10, TimeUnit.SECONDS);
    assertEquals("budget", b.getLabelName());
    Note saved = (Note)b.getObject();
    // The binding holds a new object rebuilt from the stored text, not the instance passed in.
    assertNotSame(budget, saved);
    assertEquals("budget text", saved.m_text);
    assertEquals("budget", com.getSelectedName());
    assertEquals("/Reports", com.getSelectedPath());
    // Confirms the object was written into Reports itself, by searching that folder for the object
    // name.
    assertTrue(m_reports.search("", new BasicAttributes("object_name", "budget"), new BISearchControls()).hasMore());
  }

  @Test
  public void loadsThroughTheDialogAndCancelGivesNull() throws Exception
  {
    CustomObjectManagerImpl com = manager(m_pm);
    com.setHomeDirectoryPath("/Reports");
    FutureTask call = start(() -> com.loadObjectByType("Note"));
    JDialog d = dialog();
    edt(() ->
    {
      assertEquals("[2024, sales]", items(d));
      ((JList)find(d, JList.class, null)).setSelectedIndex(1);
      // Selecting an entry copies its name into the text field that Open uses.
      assertEquals("sales", ((JTextField)find(d, JTextField.class, null)).getText());
      click(d, "Open");
    });
    ObjectBinding b = (ObjectBinding)call.get(10, TimeUnit.SECONDS);
    assertEquals("sales", b.getLabelName());
    assertEquals("sales text", ((Note)b.getObject()).m_text);

    FutureTask cancelled = start(() -> com.loadObjectByType("Note"));
    JDialog d2 = dialog();
    edt(() -> click(d2, "Cancel"));
    // Cancel closes the dialog and makes the load return null rather than throwing.
    assertNull(cancelled.get(10, TimeUnit.SECONDS));
  }

  @Test
  public void listsTheObjectsOfATypeInTheWholeStore() throws Exception
  {
    Vector found = manager(m_pm).listAllObjects("Note");
    // Labels are paths relative to the root, and every binding points back to the root context.
    assertEquals("[Archive/old, Reports/2024/q1, Reports/sales, memo]", names(found));
    for (Object b : found)
      assertSame(m_pm, ((ObjectBindingImpl)b).getBIContext());
    assertEquals("[Reports/misc]", names(manager(m_pm).listAllObjects("Other")));
  }

  @Test
  public void deletesAnObjectFromItsContext() throws Exception
  {
    CustomObjectManagerImpl com = manager(m_pm);
    for (Object b : com.listAllObjects("Note"))
      if (((ObjectBinding)b).getLabelName().equals("Reports/sales"))
        assertTrue(com.deleteObject((ObjectBinding)b));
    assertEquals("[Archive/old, Reports/2024/q1, memo]", names(com.listAllObjects("Note")));
    // A null binding is refused with false instead of an exception.
    assertFalse(com.deleteObject(null));
  }

  @Test
  public void testingModeSavesAndLoadsUnderTheDefaultNameWithoutDialogs() throws Exception
  {
    MemoryPersistenceManager pm = new MemoryPersistenceManager();
    CustomObjectManagerImpl com = manager(pm);
    // In testing mode no dialog is shown and DEFAULT_NAME is used as the name, so these calls can
    // run on the test thread.
    com.setTestingFlag(true);
    com.saveObjectByType("Note", new Note("first"));
    ObjectBinding b = com.saveObjectByType("Note", new Note("second"));
    assertEquals(CustomObjectManagerImpl.DEFAULT_NAME, b.getLabelName());
    assertEquals(CustomObjectManagerImpl.DEFAULT_NAME, com.getSelectedName());
    // The second save overwrote the first, so a single Note is stored and the load returns
    // "second".
    assertEquals("saving again replaces", 1, com.listAllObjects("Note").size());
    assertEquals("second", ((Note)com.loadObjectByType("Note").getObject()).m_text);
  }

  @Test
  public void needsARootAndSearchesEveryContextGiven() throws Exception
  {
    String text = ResourceBundle.getBundle(PersistenceCommonBundle.class.getName()).getString("14053");
    // Both constructors refuse a null root with the same bundle message.
    for (Callable c : new Callable[] { () -> new CustomObjectManagerImpl(null),
                                       () -> new CustomObjectManagerImpl(null, "", new BIContext[] { m_pm }) })
    {
      try
      {
        c.call();
        fail("a null root is refused");
      }
      catch (BINoInitialContextException e)
      {
        assertEquals(text, e.getMessage());
      }
    }
    // Only the two given contexts are searched: memo, which sits directly under the root, is
    // absent, and labels are relative to the context they were found in.
    Vector found = new CustomObjectManagerImpl(m_pm, "", new BIContext[] { m_reports, m_archive }).listAllObjects("Note");
    assertEquals("[2024/q1, old, sales]", names(found));
    // The result lists the Reports matches before the Archive one, so index 2 is old, whose
    // binding points at m_archive.
    assertSame(m_archive, ((ObjectBindingImpl)found.get(2)).getBIContext());
  }

  @Test
  public void failuresGiveNullOrFalseAndReachTheErrorHandler() throws Exception
  {
    CustomObjectManagerImpl com = manager(m_pm);
    assertNull(com.listAllObjects("Chart"));
    assertNull(com.listAllObjects(null));
    assertNull(com.listAllObjects(""));
    // Three calls return null, yet only two entries were recorded, so one of these failures does
    // not reach the handler.
    assertEquals(2, m_reported.size());

    com.setTestingFlag(true);
    assertNull("nothing saved under the default name", com.loadObjectByType("Note"));
    // A folder now holds the default name, so the save fails; the subList check below shows this
    // as a NameAlreadyBoundException.
    m_pm.createSubcontext(CustomObjectManagerImpl.DEFAULT_NAME);
    assertNull("the name is a folder", com.saveObjectByType("Note", new Note("x")));

    ObjectBinding misc = (ObjectBinding)com.listAllObjects("Other").get(0);
    m_pm.unbind("Reports/misc");
    // The binding was listed before the unbind, so getObject fails; it returns null and reports a
    // PersistenceManagerRuntimeException. The load above that found nothing added no entry, which
    // leaves exactly these two after index 2.
    assertNull("deleted since it was listed", misc.getObject());
    assertEquals("[error NameAlreadyBoundException, error PersistenceManagerRuntimeException]",
                 m_reported.subList(2, m_reported.size()).toString());
  }
}
