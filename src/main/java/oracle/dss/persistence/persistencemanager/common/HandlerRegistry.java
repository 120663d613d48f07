package oracle.dss.persistence.persistencemanager.common;

/**
 * Gives the <code>StateHandler</code> registered for a type of object.
 */
public interface HandlerRegistry
{
  /**
   * @param type the object type
   * @return the handler of that type, or null if none is registered
   */
  public StateHandler lookup(String type);
}
