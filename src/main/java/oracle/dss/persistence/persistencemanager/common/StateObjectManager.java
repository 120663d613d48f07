package oracle.dss.persistence.persistencemanager.common;

/**
 * The store of the state objects of a save or load. State handlers hand it on to the
 * handlers of the components.
 */
public interface StateObjectManager
{
}
