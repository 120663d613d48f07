package oracle.dss.bicontext;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
 * A naming context of a store of saved objects (for example a persistence server or a
 * directory), with folders as sub-contexts.
 */
public interface BIContext
{
  /**
   * Searches the context <code>name</code> for the objects whose attributes match the given ones.
   *
   * @param name     the context to search, relative to this one ("" for this one)
   * @param attrs    the attributes to match
   * @param controls the scope, the count limit and the attributes to return
   * @return the <code>BISearchResult</code>s found
   * @throws NamingException if the search fails
   */
  public NamingEnumeration search(String name, Attributes attrs, BISearchControls controls)
    throws NamingException;

  /**
   * Binds an object to a name, replacing any object already bound to it.
   *
   * @param name the name
   * @param obj  the object
   * @throws NamingException if the object cannot be stored
   */
  public void rebind(String name, Object obj) throws NamingException;

  /**
   * Removes the binding of a name.
   *
   * @param name the name
   * @throws NamingException if the binding cannot be removed
   */
  public void unbind(String name) throws NamingException;
}
