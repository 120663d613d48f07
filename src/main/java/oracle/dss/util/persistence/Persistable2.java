package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * A <code>Persistable</code> that is told the environment it is saved in.
 */
public interface Persistable2 extends Persistable
{
  /**
   * @param env the environment of the save, may be null
   */
  public void setPersistableEnvironment(Hashtable env);
}
