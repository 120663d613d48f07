package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * An object that can be saved in a persistence store: its XML, its attributes and the
 * persistable components it is made of.
 */
public interface Persistable extends StringXMLizable
{
  /**
   * Prepares a newly created object before its state is loaded.
   *
   * @param env the environment of the load
   */
  public void initialize(Hashtable env);

  /**
   * Gives the attributes to save with the object.
   *
   * @param attrs the attributes the caller gives, may be null
   * @return the object's attributes
   */
  public PersistableAttributes getPersistableAttributes(PersistableAttributes attrs);

  /**
   * @param attrs the attributes that were saved with the object
   */
  public void setPersistableAttributes(PersistableAttributes attrs);

  /**
   * @return the components to save with the object, may be null
   */
  public AggregateInfo[] getPersistableComponents();

  /**
   * @param components the components that were saved with the object, in their saved order
   */
  public void setPersistableComponents(AggregateInfo[] components);
}
