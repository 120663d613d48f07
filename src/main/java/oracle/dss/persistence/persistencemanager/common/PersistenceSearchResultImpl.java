package oracle.dss.persistence.persistencemanager.common;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

import oracle.dss.bicontext.BISearchResult;
import oracle.dss.persistence.resource.PersistenceCommonBundle;

/**
 * <code>PersistenceSearchResultImpl</code> - Persistence Manager SearchResult implementation.
 *
 * @see javax.naming.directory.Attributes
 */
public class PersistenceSearchResultImpl extends BISearchResult
{
  /**
   * <code>PersistenceSearchResultImpl</code> . Constructor for the PersistenceSearchResultImpl object.
   *
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param objID Identifier for the new object.
   */
  public PersistenceSearchResultImpl(String name,
                                       Object obj,
                                       Attributes attributes,
                                       String objID)
  {
    super(name, obj, attributes, objID);
  }

  /**
   * <code>PersistenceSearchResultImpl</code> . Constructor for the PersistenceSearchResultImpl object.
   *
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param obtainObj A flag that specifies if the object should be obtained immediately (get object().)
   * @param objID Identifier for the new object.
   */
  public PersistenceSearchResultImpl(String name,
                                       Object obj,
                                       Attributes attributes,
                                       boolean obtainObj,
                                       String objID)
  {
    super(name, obj, attributes, obtainObj, objID);
  }
  
  
  /**
   * <code>PersistenceSearchResultImpl</code> . Constructor for the PersistenceSearchResultImpl object.
   *
   * @param className The name of the class created.
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param objID Identifier for the new object.
   */
  public PersistenceSearchResultImpl(String className,
                                       String name,
                                       Object obj,
                                       Attributes attributes,
                                       String objID)
  {
    super(className, name, obj, attributes, objID);
  }

  /**
   * <code>PersistenceSearchResultImpl</code> . Constructor for the PersistenceSearchResultImpl object.
   *
   * @param className The name of the class created.
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param obtainObj A flag that specifies if the object should be obtained immediately (get object().)
   * @param objID Identifier for the new object.
   */
  public PersistenceSearchResultImpl(String className,
                                       String name,
                                       Object obj,
                                       Attributes attributes,
                                       boolean obtainObj,
                                       String objID)
  {
    super(className, name, obj, attributes, obtainObj, objID);
  }


  /**
   * <code>getObject</code> . Return the object that this Search Result points to.  This call instantiates this object through
   * the objID. Once the object is loaded, it is cached with the result.
   *
   * @exception IllegalStateException - if this binding is relative and has not been bound to a Context.
   * @return object - The persistable object as an Object.
   */
  public Object getObject()
  {
    Object ID = super.getObject();

    try
    {
      // Without a loader the ID cannot be resolved; error 14052.
      if (getObjectLoader() == null)
        throw new PersistenceManagerRuntimeException(PersistenceCommonBundle.class, "14052", null, (Throwable)null);
       
      return getObjectLoader().getObject(ID.toString());
    }
    catch ( NamingException nx )
    {
      // Checked NamingException is wrapped as unchecked, keeping the cause.
      throw new PersistenceManagerRuntimeException( PersistenceCommonBundle.class, "14099", null, nx  );
    }
  }

  /**
   * <code>getObjectID</code> . Return the object ID (String) for the memory object this Search Result
   * points to.  This call does NOT instantiate this object through
   * the objID.
   *
   * @return the object ID.
   */
  public Object getObjectID()
  {
    return super.getObject();
  }



  /**
   * <code>getObjectDefinition</code> Returns an object that describes the structure of
   * the persistable object that this name is bound to.
   *
   * @exception IllegalStateException - if this binding is relative and has not been bound to a Context.
   * @return The object type and structure info as an object.
   */
  public Object getObjectDefinition()
  {
    Object ID = super.getObject();

    try
    {
      if (getObjectLoader() == null)
        throw new PersistenceManagerRuntimeException(PersistenceCommonBundle.class, "14052", null, (Throwable)null);
       
      return getObjectLoader().getObjectDefinition(ID.toString());
    }
    catch ( NamingException nx )
    {
      throw new PersistenceManagerRuntimeException( PersistenceCommonBundle.class, "14099", null, nx  );
    }
  }

  /**
   * <code>getReference</code> . Return the reference to the search result.
   */
  public Object getReference()
  {
    return super.getObject();
  }


  /**
   * <code>toString</code>. Creates a string representation of this Search Result.
   *
   * @return The string.
   */
  public String toString()
  {
    return getName();
  }


}
