package oracle.dss.persistence.persistencemanager.common;

import javax.naming.NamingException;

import oracle.dss.bicontext.BIBinding;
import oracle.dss.persistence.resource.PersistenceCommonBundle;

/**
 * <code>PersistenceBindingImpl</code> - Persistence Manager Binding implementation.
 */
public class PersistenceBindingImpl extends BIBinding
{
  /**
   * <code>PersistenceBindingImpl</code> . Constructor for the PersistenceBindingImpl object.
   *
   * @param name The name of the search result.
   * @param obj The persistable itself
   * @param objID Identifier for the new object.
   */
  public PersistenceBindingImpl(String name,
                                   Object obj,
                                   String objID)
  {
    super(name, obj, objID);
  }

  /**
   * <code>PersistenceBindingImpl</code> . Constructor for the PersistenceBindingImpl object.
   *
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param obtainObj A flag that specifies if the object should be obtained immediately (get object().)
   * @param objID Identifier for the new object.
   */
  public PersistenceBindingImpl(String name,
                                   Object obj,
                                   boolean obtainObj,
                                   String objID)
  {
    super(name, obj, obtainObj, objID);
  }
  
  
  /**
   * <code>PersistenceBindingImpl</code> . Constructor for the PersistenceBindingImpl object.
   *
   * @param className The name of the class created.
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param objID Identifier for the new object.
   */
  public PersistenceBindingImpl(String className,
                                   String name,
                                   Object obj,
                                   String objID)
  {
    super(className, name, obj, objID);
  }

  /**
   * <code>PersistenceBindingImpl</code> . Constructor for the PersistenceBindingImpl object.
   *
   * @param className The name of the class created.
   * @param name The name of the search result.
   * @param obj The persistable itself.
   * @param obtainObj A flag that specifies if the object should be obtained immediately (get object().)
   * @param objID Identifier for the new object.
   */
  public PersistenceBindingImpl(String className,
                                   String name,
                                   Object obj,
                                   boolean obtainObj,
                                   String objID)
  {
    super(className, name, obj, obtainObj, objID);
  }


  /**
   * <code>getObject</code> . Return the object that this Binding points to.  This call instantiates this object through
   * the objID. Once the object is loaded, it is cached with the binding.
   *
   * @exception IllegalStateException - if this binding is relative and has not been bound to a Context.
   * @return object - The persistable object as an Object.
   */
  public Object getObject()
  {
    Object ID = super.getObject();

    try
    {
      // A missing loader throws error 14052 with no message parameters.
      if (getObjectLoader() == null)
        throw new PersistenceManagerRuntimeException(PersistenceCommonBundle.class, "14052", null, (Throwable)null);
       
      return getObjectLoader().getObject(ID.toString());
    }
    catch ( NamingException nx )
    {
          // NamingException becomes an unchecked exception with the original as cause, to fit the
          // getObject signature.
          throw new PersistenceManagerRuntimeException( PersistenceCommonBundle.class, "14099", null, nx );
    }
  }

  /**
   * <code>getObjectID</code> . Return the object ID (String) for the memory object this Binding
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
          throw new PersistenceManagerRuntimeException( PersistenceCommonBundle.class, "14099", null, nx );
    }
  }



  /**
   * <code>toString</code>. Creates a string representation of this binding.
   *
   * @return The string.
   */
  public String toString()
  {
    return getName();
  }


}
