package oracle.dss.persistence.persistencemanager.common;

import java.util.Hashtable;

import oracle.dss.persistence.state.StateAgent;
import oracle.dss.util.persistence.Persistable;

/**
 * A <code>StateHandler</code> that passes the environment of the save on to the objects.
 */
public interface StateHandler2 extends StateHandler
{
  /**
   * Saves an object and its components.
   *
   * @param registry   the handlers of the component types
   * @param obj        the object
   * @param statemgr   the state object manager
   * @param attributes the naming <code>Attributes</code> to save with it, may be null
   * @param topLevel   true for the object the save started from
   * @param env        the environment of the save, may be null
   * @return the object's agent
   * @throws Exception if the object cannot be saved
   */
  public StateAgent createStateAgentForPersistable(HandlerRegistry registry, Persistable obj,
                                                   StateObjectManager statemgr, Object attributes,
                                                   boolean topLevel, Hashtable env)
    throws Exception;
}
