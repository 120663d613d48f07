package oracle.dss.bicontext;

import java.util.Hashtable;

/**
 * Creates the object that a description (for example a <code>StateAgent</code>) stands for.
 */
public interface ObjectFactory
{
  /**
   * Creates an object.
   *
   * @param obj the description of the object
   * @param env the environment, may be null
   * @return the new object, or null if this factory cannot create it
   * @throws Exception if the creation fails
   */
  public Object getObjectInstance(Object obj, Hashtable env) throws Exception;
}
