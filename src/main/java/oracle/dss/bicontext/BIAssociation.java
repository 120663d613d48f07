package oracle.dss.bicontext;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * A search result found by following an association from a source object. Its object is the
 * id of the associated object. The source and the association attribute are accepted for the
 * callers' forms and not kept.
 */
public class BIAssociation extends BISearchResult
{
  /**
   * @param name                 the name of the result
   * @param obj                  the id of the associated object
   * @param attributes           the attributes found
   * @param source               the name of the source object
   * @param associationAttribute the attribute of the association
   */
  public BIAssociation(String name, Object obj, Attributes attributes, String source,
                       Attribute associationAttribute)
  {
    // With a null class name, getClassName() falls back to the class of the object, for example
    // java.lang.String when the id is a String.
    this(null, name, obj, attributes, false, source, associationAttribute);
  }

  /**
   * @param name                 the name of the result
   * @param obj                  the id of the associated object
   * @param attributes           the attributes found
   * @param obtainObj            whether the caller wants the object at once
   * @param source               the name of the source object
   * @param associationAttribute the attribute of the association
   */
  public BIAssociation(String name, Object obj, Attributes attributes, boolean obtainObj,
                       String source, Attribute associationAttribute)
  {
    // The class name stays null, so it again comes from the id.
    this(null, name, obj, attributes, obtainObj, source, associationAttribute);
  }

  /**
   * @param className            the class name of the associated object
   * @param name                 the name of the result
   * @param obj                  the id of the associated object
   * @param attributes           the attributes found
   * @param source               the name of the source object
   * @param associationAttribute the attribute of the association
   */
  public BIAssociation(String className, String name, Object obj, Attributes attributes,
                       String source, Attribute associationAttribute)
  {
    // obtainObj defaults to false; it is not kept in any case.
    this(className, name, obj, attributes, false, source, associationAttribute);
  }

  /**
   * @param className            the class name of the associated object
   * @param name                 the name of the result
   * @param obj                  the id of the associated object
   * @param attributes           the attributes found
   * @param obtainObj            whether the caller wants the object at once
   * @param source               the name of the source object
   * @param associationAttribute the attribute of the association
   */
  public BIAssociation(String className, String name, Object obj, Attributes attributes,
                       boolean obtainObj, String source, Attribute associationAttribute)
  {
    // The super constructor would make its last argument the bound object, so null goes there and
    // setObject then makes obj, the id, the object; source and associationAttribute are dropped.
    super(className, name, null, attributes, obtainObj, null);
    setObject(obj);
  }
}
