package oracle.dss.util.persistence;

/**
 * The attributes saved with a <code>Persistable</code>: its name, if it is saved under a name of
 * its own, and its type.
 */
public class PersistableAttributes
{
  /**
   * Null until set, and null means an unnamed object, so set it only for one saved under its own
   * name.
   */
  private String m_objectName;
  /**
   * Null until set.
   */
  private String m_objectType;

  /**
   * @return the name the object is saved under, or null for an unnamed object
   */
  public String getObjectName()
  {
    return m_objectName;
  }

  /**
   * @param name the name the object is saved under
   */
  public void setObjectName(String name)
  {
    m_objectName = name;
  }

  /**
   * @return the object's type
   */
  public String getObjectType()
  {
    return m_objectType;
  }

  /**
   * @param type the object's type
   */
  public void setObjectType(String type)
  {
    m_objectType = type;
  }
}
