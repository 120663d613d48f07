package oracle.dss.bicontext;

import javax.naming.NamingException;

/**
 * Loads the objects of a store by their ids; the store that creates a binding or search result
 * sets itself (or its loader) on it.
 */
public interface ObjectLoader
{
  /**
   * Loads an object.
   *
   * @param id the object's id
   * @return the object
   * @throws NamingException if the object cannot be loaded
   */
  public Object getObject(String id) throws NamingException;

  /**
   * Returns an object that describes the type and structure of an object.
   *
   * @param id the object's id
   * @return the definition
   * @throws NamingException if the definition cannot be read
   */
  public Object getObjectDefinition(String id) throws NamingException;
}
