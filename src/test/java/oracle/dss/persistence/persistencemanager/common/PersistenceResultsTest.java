/*
 * Checks three result types that load their object and definition through an ObjectLoader by id.
 * calls builds a binding, a search result and an association with the same id "ID1", gives them a
 * loader, and exposes their two calls as Suppliers, so each test runs the same checks over all
 * three. The tests cover a working loader, no loader at all, and a loader that throws.
 */
package oracle.dss.persistence.persistencemanager.common;

import static org.junit.Assert.*;

import java.util.ResourceBundle;
import java.util.function.Supplier;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;

import oracle.dss.bicontext.ObjectLoader;
import oracle.dss.persistence.resource.PersistenceCommonBundle;
import org.junit.Test;

/** The bindings and search results that load their objects through a loader by id. */
public class PersistenceResultsTest
{
  /**
   * Echoes the id into its results, so "object ID1" shows that the id given to the constructor
   * reached the loader.
   */
  private static final ObjectLoader s_loader = new ObjectLoader()
  {
    public Object getObject(String id) { return "object " + id; }
    public Object getObjectDefinition(String id) { return "definition " + id; }
  };

  /**
   * One shared instance, so assertSame can prove the thrown exception is kept as the cause rather
   * than copied.
   */
  private static final NamingException s_failure = new NamingException("store gone");

  private static final ObjectLoader s_failing = new ObjectLoader()
  {
    public Object getObject(String id) throws NamingException { throw s_failure; }
    public Object getObjectDefinition(String id) throws NamingException { throw s_failure; }
  };

  /** getObject and getObjectDefinition of a binding, a search result and an association. */
  private static Supplier[][] calls(ObjectLoader loader)
  {
    PersistenceBindingImpl b = new PersistenceBindingImpl("chart", null, "ID1");
    PersistenceSearchResultImpl r = new PersistenceSearchResultImpl("chart", null, new BasicAttributes(), "ID1");
    PersistenceAssociationImpl a = new PersistenceAssociationImpl("chart", "ID1", new BasicAttributes(), "report", null);
    b.setObjectLoader(loader);
    r.setObjectLoader(loader);
    a.setObjectLoader(loader);
    return new Supplier[][] { { b::getObject, b::getObjectDefinition },
                              { r::getObject, r::getObjectDefinition },
                              { a::getObject, a::getObjectDefinition } };
  }

  private static void assertFails(Supplier call, String code, Throwable cause)
  {
    try
    {
      // PersistenceManagerRuntimeException is unchecked, so it can leave Supplier.get; a normal
      // return is caught by the fail.
      call.get();
      fail("expected " + code);
    }
    catch (PersistenceManagerRuntimeException e)
    {
      assertEquals(ResourceBundle.getBundle(PersistenceCommonBundle.class.getName()).getString(code),
                   e.getMessage());
      assertSame(cause, e.getCause());
    }
  }

  @Test
  public void loadsTheObjectAndItsDefinitionByTheId()
  {
    for (Supplier[] c : calls(s_loader))
    {
      assertEquals("object ID1", c[0].get());
      assertEquals("definition ID1", c[1].get());
    }
  }

  @Test
  public void failsWithoutALoader()
  {
    for (Supplier[] c : calls(null))
    {
      // Without a loader, each call fails with the same key and no cause.
      assertFails(c[0], "14052", null);
      assertFails(c[1], "14052", null);
    }
  }

  @Test
  public void wrapsTheLoadersNamingException()
  {
    Supplier[][] c = calls(s_failing);
    for (int i = 0; i < 3; i++)
    {
      // The loader's NamingException becomes the cause of a PersistenceManagerRuntimeException
      // with its own bundle text.
      assertFails(c[i][0], "14099", s_failure);
      assertFails(c[i][1], "14099", s_failure);
    }
  }
}
