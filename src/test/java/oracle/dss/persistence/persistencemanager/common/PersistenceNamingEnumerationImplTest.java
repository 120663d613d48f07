/*
 * Checks PersistenceNamingEnumerationImpl over the three items in s_items, built from a Vector or
 * an Enumeration. A count limit is enforced by next, and the partial flag is enforced by hasMore
 * once the items run out; each error must carry its PersistenceCommonBundle text.
 */
package oracle.dss.persistence.persistencemanager.common;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NamingException;

import oracle.dss.bicontext.BIPartialResultException;
import oracle.dss.bicontext.BISizeLimitExceededException;
import oracle.dss.persistence.resource.PersistenceCommonBundle;
import org.junit.Test;

public class PersistenceNamingEnumerationImplTest
{
  /**
   * Shared by all tests and only read by them.
   */
  private static final Vector s_items = new Vector(Arrays.asList("a", "b", "c"));

  private static String text(String code)
  {
    return ResourceBundle.getBundle(PersistenceCommonBundle.class.getName()).getString(code);
  }

  @Test
  public void stopsAtTheLimitWhileMoreRemain() throws NamingException
  {
    PersistenceNamingEnumerationImpl e = new PersistenceNamingEnumerationImpl(s_items, 2, false);
    assertEquals("a", e.next());
    assertEquals("b", e.next());
    // hasMore still reports the third item, but next refuses it because the limit of 2 has been
    // used up.
    assertTrue(e.hasMore());
    try
    {
      e.next();
      fail();
    }
    catch (BISizeLimitExceededException x)
    {
      assertEquals(text("14081"), x.getMessage());
    }
  }

  @Test(expected = NoSuchElementException.class)
  public void aLimitEqualToTheCountEndsNormally() throws NamingException
  {
    // With a limit of 3 for 3 items, the limit is never crossed, and the fourth next ends with
    // NoSuchElementException, not the size-limit error.
    PersistenceNamingEnumerationImpl e = new PersistenceNamingEnumerationImpl(s_items.elements(), 3, false);
    for (int i = 0; i < 3; i++)
      e.next();
    assertFalse(e.hasMore());
    e.next();
  }

  @Test
  public void aPartialListThrowsAtItsEnd() throws NamingException
  {
    PersistenceNamingEnumerationImpl e = new PersistenceNamingEnumerationImpl(s_items, true);
    for (int i = 0; i < 3; i++)
    {
      assertTrue(e.hasMore());
      e.next();
    }
    try
    {
      // With the partial flag set, the end of the list is reported by hasMore as an exception
      // instead of false.
      e.hasMore();
      fail();
    }
    catch (BIPartialResultException x)
    {
      assertEquals(text("14080"), x.getMessage());
    }
  }
}
