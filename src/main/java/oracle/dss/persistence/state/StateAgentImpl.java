package oracle.dss.persistence.state;

import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import oracle.dss.util.persistence.Persistable;
import oracle.dss.util.persistence.PersistableAttributes;

/**
 * A <code>StateAgent</code> held in memory.
 */
public class StateAgentImpl implements StateAgent
{
  private PersistableAttributes m_attrs;
  private String m_xml;
  private Object m_stateObject;
  private Object m_reference;
  private Object m_resolver;
  private Vector m_aggregates = new Vector();
  private Persistable m_persistable;

  /**
   * Makes the <code>PersistableAttributes</code> of naming attributes: the values of
   * <code>object_name</code> and <code>object_type</code>.
   *
   * @param attributes the naming attributes
   * @return the persistable attributes
   * @throws NamingException if a value cannot be read
   */
  public static PersistableAttributes attributesToPersistableAttributes(Attributes attributes)
    throws NamingException
  {
    // Only object_name and object_type are copied; all other naming attributes are dropped.
    PersistableAttributes persAttrs = new PersistableAttributes();
    persAttrs.setObjectName(getValue(attributes, "object_name"));
    persAttrs.setObjectType(getValue(attributes, "object_type"));
    return persAttrs;
  }

  private static String getValue(Attributes attributes, String id) throws NamingException
  {
    Attribute attr = attributes.get(id);
    // A missing attribute and one whose value is null both give null. Any other value goes through
    // toString.
    return (attr == null || attr.get() == null) ? null : attr.get().toString();
  }

  /**
   * Sets the object that the state object manager stores for this agent (its XML).
   *
   * @param obj the state object
   */
  public void setStateObject(Object obj)
  {
    m_stateObject = obj;
  }

  /**
   * Adds the aggregate of a component.
   *
   * @param aggr the aggregate
   */
  public void addAggregate(StateAggregate aggr)
  {
    // Nothing is checked: the same aggregate added twice appears twice, and a null one is kept.
    m_aggregates.addElement(aggr);
  }

  /** @inheritDoc */
  public PersistableAttributes getPersistableAttributes()
  {
    return m_attrs;
  }

  /** @inheritDoc */
  public void setPersistableAttributes(PersistableAttributes attrs)
  {
    m_attrs = attrs;
  }

  /** @inheritDoc */
  public boolean isNamedObject()
  {
    // An agent with no attributes, or with attributes that have no object name, counts as unnamed.
    return m_attrs != null && m_attrs.getObjectName() != null;
  }

  /** @inheritDoc */
  public String getXMLStream()
  {
    return m_xml;
  }

  /** @inheritDoc */
  public void setXMLStream(String xml)
  {
    m_xml = xml;
  }

  /** @inheritDoc */
  public Object getReference()
  {
    return m_reference;
  }

  /** @inheritDoc */
  public void setReference(Object ref)
  {
    m_reference = ref;
  }

  /** @inheritDoc */
  public void setReferenceResolver(Object resolver)
  {
    m_resolver = resolver;
  }

  /** @inheritDoc */
  public StateAggregate[] getAggregates()
  {
    // A new array on each call, in the order of addAggregate. Changing it leaves the agent's list
    // as it was.
    StateAggregate[] aggr = new StateAggregate[m_aggregates.size()];
    m_aggregates.copyInto(aggr);
    return aggr;
  }

  /** @inheritDoc */
  public Persistable getPersistable()
  {
    return m_persistable;
  }

  /** @inheritDoc */
  public void setPersistable(Persistable obj)
  {
    m_persistable = obj;
  }
}
