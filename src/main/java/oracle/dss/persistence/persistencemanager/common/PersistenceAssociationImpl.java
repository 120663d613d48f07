package oracle.dss.persistence.persistencemanager.common;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import oracle.dss.bicontext.BIAssociation;
import oracle.dss.persistence.resource.PersistenceCommonBundle;

/**
 * <code>PersistenceAssociationImpl</code> - Persistence Manager Association implementation.
 *
 * @see javax.naming.directory.Attributes
 */
public class PersistenceAssociationImpl extends BIAssociation
{
  /**
   * <code>PersistenceAssociationImpl</code> . Constructor for the PersistenceAssociationImpl object.
   *
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param source The name of the primary object that this was found from, the parent.  
   * @param associationAttribute The attribute of the association.
   */
  public PersistenceAssociationImpl(String name,
                                       Object obj,
                                       Attributes attributes,
                                       String source,
                                       Attribute associationAttribute)
  {
    super(name, obj, attributes, source, associationAttribute);
  }

  /**
   * <code>PersistenceAssociationImpl</code> . Constructor for the PersistenceAssociationImpl object.
   *
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param obtainObj A flag that specifies if the object should be obtained immediately (get object().)
   * @param source The name of the primary object that this was found from, the parent.
   * @param associationAttribute The attribute of the association.
   */
  public PersistenceAssociationImpl(String name,
                                       Object obj,
                                       Attributes attributes,
                                       boolean obtainObj,
                                       String source,
                                       Attribute associationAttribute)
  {
    super(name, obj, attributes, obtainObj, source, associationAttribute);
  }
  
  
  /**
   * <code>PersistenceAssociationImpl</code> . Constructor for the PersistenceAssociationImpl object.
   *
   * @param className The name of the class created.
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param source The name of the primary object that this was found from, the parent.
   * @param associationAttribute The attribute of the association.
   */
  public PersistenceAssociationImpl(String className,
                                       String name,
                                       Object obj,
                                       Attributes attributes,
                                       String source,
                                       Attribute associationAttribute)
  {
    super(className, name, obj, attributes, source, associationAttribute);
  }

  /**
   * <code>PersistenceAssociationImpl</code> . Constructor for the PersistenceAssociationImpl object.
   *
   * @param className The name of the class created.
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param attributes The attributes list for this object from the search.
   * @param obtainObj A flag that specifies if the object should be obtained immediately (get object().)
   * @param source The name of the primary object that this was found from, the parent.
   * @param associationAttribute The attribute of the association.
   */
  public PersistenceAssociationImpl(String className,
                                       String name,
                                       Object obj,
                                       Attributes attributes,
                                       boolean obtainObj,
                                       String source,
                                       Attribute associationAttribute)
  {
    super(className, name, obj, attributes, obtainObj, source, associationAttribute);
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
      // Without a loader the ID cannot be resolved, so this fails at once with error 14052, naming
      // "Search Result".
      if (getObjectLoader() == null)
        throw new PersistenceManagerRuntimeException(PersistenceCommonBundle.class, "14052", new Object[] { "Search Result" }, (Throwable)null);
       
      return getObjectLoader().getObject(ID.toString());
    }
    catch ( NamingException nx )
    {
      // Wraps the checked NamingException in an unchecked one, since getObject cannot declare it,
      // and passes the original message on.
      throw new PersistenceManagerRuntimeException( PersistenceCommonBundle.class, "14099", new Object[] { nx.getMessage() }, nx );
    }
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
        throw new PersistenceManagerRuntimeException(PersistenceCommonBundle.class, "14052", new Object[] { "Search Result" }, (Throwable)null);
      
      return getObjectLoader().getObjectDefinition(ID.toString());
    }
    catch ( NamingException nx )
    {
      // As in getObject, a NamingException is wrapped as 14099 with the original as the cause.
      throw new PersistenceManagerRuntimeException( PersistenceCommonBundle.class, "14099", new Object[] { nx.getMessage() }, nx );
    }
  }



}
