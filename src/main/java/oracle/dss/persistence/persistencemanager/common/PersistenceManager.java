package oracle.dss.persistence.persistencemanager.common;

import oracle.dss.bicontext.BIContext;

/**
 * The <code>BIContext</code> of a persistence store.
 */
public interface PersistenceManager extends BIContext
{
}
