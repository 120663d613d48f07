package oracle.dss.bicontext;

import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

/**
 * A search result that holds the id of a stored object and its attributes.
 * <code>getObject()</code> gives the id; subclasses load the object through the
 * <code>ObjectLoader</code> set by the store that made the result. The <code>obj</code> and
 * <code>obtainObj</code> arguments are accepted for the callers' forms; the result keeps only
 * the id.
 */
public class BISearchResult extends SearchResult
{
  /**
   * This stays null until the store that made the result sets its loader; callers must check it
   * before loading.
   */
  private ObjectLoader m_loader;

  /**
   * @param name       the name, relative to the searched context
   * @param obj        the object, if the caller has it
   * @param attributes the attributes found
   * @param objID      the object's id
   */
  public BISearchResult(String name, Object obj, Attributes attributes, String objID)
  {
    // A null class name makes getClassName() fall back to the class of the id, for example
    // java.lang.String.
    this(null, name, obj, attributes, false, objID);
  }

  /**
   * @param name       the name, relative to the searched context
   * @param obj        the object, if the caller has it
   * @param attributes the attributes found
   * @param obtainObj  whether the caller wants the object at once
   * @param objID      the object's id
   */
  public BISearchResult(String name, Object obj, Attributes attributes, boolean obtainObj, String objID)
  {
    // The class name stays null and comes from the id; obtainObj is not kept.
    this(null, name, obj, attributes, obtainObj, objID);
  }

  /**
   * @param className  the class name of the object
   * @param name       the name, relative to the searched context
   * @param obj        the object, if the caller has it
   * @param attributes the attributes found
   * @param objID      the object's id
   */
  public BISearchResult(String className, String name, Object obj, Attributes attributes, String objID)
  {
    this(className, name, obj, attributes, false, objID);
  }

  /**
   * @param className  the class name of the object
   * @param name       the name, relative to the searched context
   * @param obj        the object, if the caller has it
   * @param attributes the attributes found
   * @param obtainObj  whether the caller wants the object at once
   * @param objID      the object's id
   */
  public BISearchResult(String className, String name, Object obj, Attributes attributes,
                        boolean obtainObj, String objID)
  {
    // SearchResult takes the class name second and makes objID the bound object; obj and obtainObj
    // are dropped. The name is marked relative, which SearchResult does by default.
    super(name, className, objID, attributes);
  }

  /**
   * @return the loader of the object, or null if none is set
   */
  public ObjectLoader getObjectLoader()
  {
    return m_loader;
  }

  /**
   * @param loader the loader of the object
   */
  public void setObjectLoader(ObjectLoader loader)
  {
    m_loader = loader;
  }
}
