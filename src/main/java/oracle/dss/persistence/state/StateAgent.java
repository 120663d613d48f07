package oracle.dss.persistence.state;

import oracle.dss.util.persistence.Persistable;
import oracle.dss.util.persistence.PersistableAttributes;

/**
 * The saved state of one <code>Persistable</code>: its attributes, its XML, its reference and
 * the aggregates that join it to the agents of its components.
 */
public interface StateAgent
{
  /**
   * @return the saved attributes, or null
   */
  public PersistableAttributes getPersistableAttributes();

  /**
   * @param attrs the attributes to save
   */
  public void setPersistableAttributes(PersistableAttributes attrs);

  /**
   * @return true if the object is saved under a name of its own (its attributes name it)
   */
  public boolean isNamedObject();

  /**
   * @return the saved XML, or null
   */
  public String getXMLStream();

  /**
   * @param xml the XML to save
   */
  public void setXMLStream(String xml);

  /**
   * @return the saved reference, or null
   */
  public Object getReference();

  /**
   * @param ref the reference to save
   */
  public void setReference(Object ref);

  /**
   * @param resolver the resolver of the saved reference
   */
  public void setReferenceResolver(Object resolver);

  /**
   * @return the aggregates of the components, in the order they were added; never null
   */
  public StateAggregate[] getAggregates();

  /**
   * @return the object attached to this agent, or null
   */
  public Persistable getPersistable();

  /**
   * @param obj the object to attach to this agent; a top-level load uses it instead of
   *            creating one
   */
  public void setPersistable(Persistable obj);
}
