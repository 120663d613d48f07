package oracle.dss.bicontext;

import javax.naming.Binding;

/**
 * A name bound to the id of a stored object. <code>getObject()</code> gives the id; subclasses
 * load the object through the <code>ObjectLoader</code> set by the store that made the binding.
 * The <code>obj</code> and <code>obtainObj</code> arguments are accepted for the callers' forms;
 * the binding keeps only the id.
 */
public class BIBinding extends Binding
{
  /**
   * This stays null until the store that made the binding sets its loader.
   */
  private ObjectLoader m_loader;

  /**
   * @param name  the name
   * @param obj   the object, if the caller has it
   * @param objID the object's id
   */
  public BIBinding(String name, Object obj, String objID)
  {
    // A null class name makes getClassName() report the class of the id.
    this(null, name, obj, false, objID);
  }

  /**
   * @param name      the name
   * @param obj       the object, if the caller has it
   * @param obtainObj whether the caller wants the object at once
   * @param objID     the object's id
   */
  public BIBinding(String name, Object obj, boolean obtainObj, String objID)
  {
    this(null, name, obj, obtainObj, objID);
  }

  /**
   * @param className the class name of the object
   * @param name      the name
   * @param obj       the object, if the caller has it
   * @param objID     the object's id
   */
  public BIBinding(String className, String name, Object obj, String objID)
  {
    this(className, name, obj, false, objID);
  }

  /**
   * @param className the class name of the object
   * @param name      the name
   * @param obj       the object, if the caller has it
   * @param obtainObj whether the caller wants the object at once
   * @param objID     the object's id
   */
  public BIBinding(String className, String name, Object obj, boolean obtainObj, String objID)
  {
    // Binding takes the class name second, not first; objID becomes the bound object, and obj and
    // obtainObj are dropped.
    super(name, className, objID);
  }

  /**
   * @return the loader of the bound object, or null if none is set
   */
  public ObjectLoader getObjectLoader()
  {
    return m_loader;
  }

  /**
   * @param loader the loader of the bound object
   */
  public void setObjectLoader(ObjectLoader loader)
  {
    m_loader = loader;
  }
}
