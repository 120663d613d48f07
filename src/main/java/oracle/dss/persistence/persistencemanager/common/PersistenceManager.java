package oracle.dss.persistence.persistencemanager.common;

import oracle.dss.bicontext.BIContext;

/**
 * The <code>BIContext</code> of a persistence store. Its folders are sub-contexts: a search
 * finds them with the <code>object_type</code> {@link #FOLDER_TYPE}, and their results' objects
 * are the folders' own <code>PersistenceManager</code>s.
 */
public interface PersistenceManager extends BIContext
{
  /**
   * The <code>object_type</code> of a folder.
   */
  public static final String FOLDER_TYPE = "folder";
}
