package oracle.dss.bicontext;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A <code>NamingEnumeration</code> over an <code>Enumeration</code> or a <code>Vector</code>.
 */
public class BINamingEnumeration implements NamingEnumeration
{
  private Enumeration m_enum;

  /**
   * @param e the items
   */
  public BINamingEnumeration(Enumeration e)
  {
    // A null enumeration is accepted here but fails at the first call.
    m_enum = e;
  }

  /**
   * @param source the items
   */
  public BINamingEnumeration(Vector source)
  {
    // The enumeration reads the vector itself, not a copy, so changes made to the vector while
    // enumerating show through.
    this(source.elements());
  }

  /**
   * @return whether more items remain
   */
  public boolean hasMoreElements()
  {
    return m_enum.hasMoreElements();
  }

  /**
   * @return the next item
   */
  public Object nextElement()
  {
    return m_enum.nextElement();
  }

  /**
   * @return whether more items remain
   * @throws NamingException never here; subclasses may throw
   */
  public boolean hasMore() throws NamingException
  {
    return hasMoreElements();
  }

  /**
   * @return the next item
   * @throws NamingException never here; subclasses may throw
   */
  public Object next() throws NamingException
  {
    // Past the end this throws NoSuchElementException from the enumeration, not a NamingException.
    return nextElement();
  }

  /**
   * Ends the enumeration; no resources are held.
   */
  public void close()
  {
  }
}
