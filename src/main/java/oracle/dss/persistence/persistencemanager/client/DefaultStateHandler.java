/*
 * Converts a Persistable object graph into a tree of StateAgents and rebuilds the graph from such
 * a tree. On save, createStateAgentForPersistable gives each object an agent holding its
 * attributes, its XML (for unnamed or top-level objects) and one aggregate per persistable
 * component, routing each child through the handler the registry finds for its object type. On
 * load, recreatePersistableFromStateAgent gets the object from the agent (top level) or the
 * factory, then restores its reference, XML, attributes and components in that order. Two
 * hashtables, keyed by object and by agent, let an object reached twice within one top-level call
 * map to a single agent or instance; each is cleared when that call ends.
 */
package oracle.dss.persistence.persistencemanager.client;

import java.util.Hashtable;
import java.util.Locale;

import javax.naming.directory.Attributes;

import oracle.dss.appmodule.client.JboContainer;
import oracle.dss.bicontext.BINamingException;
import oracle.dss.bicontext.ObjectFactory;
import oracle.dss.persistence.persistencemanager.common.HandlerRegistry;
import oracle.dss.persistence.persistencemanager.common.StateHandler;
import oracle.dss.persistence.persistencemanager.common.StateHandler2;
import oracle.dss.persistence.persistencemanager.common.StateObjectManager;
import oracle.dss.persistence.resource.PersistenceCommonBundle;
import oracle.dss.persistence.state.StateAgent;
import oracle.dss.persistence.state.StateAgentImpl;
import oracle.dss.persistence.state.StateAggregate;
import oracle.dss.persistence.state.StateAggregateImpl;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.persistence.AggregateInfo;
import oracle.dss.util.persistence.Persistable;
import oracle.dss.util.persistence.Persistable2;
import oracle.dss.util.persistence.PersistableAttributes;
import oracle.dss.util.persistence.Reference;
import oracle.dss.util.persistence.Referenceable;

public class DefaultStateHandler implements StateHandler2
{
  /**
   * Null means getLocale falls back to the JVM default locale.
   */
  private Locale m_locale;
  private ErrorHandler m_eh;
  /**
   * Maps each Persistable met during the current save to its agent, so an object reached again
   * through another parent or a cycle reuses the same agent.
   */
  private Hashtable m_agents;
  /**
   * Maps each agent met during the current load to the object rebuilt from it, the load-side
   * counterpart of m_agents.
   */
  private Hashtable m_persistables;
  
public DefaultStateHandler(ErrorHandler eh)
{
  m_eh = eh;
  m_agents = new Hashtable(10);  
  m_persistables = new Hashtable(10);
}

/**
 * A null argument is ignored, so the current handler stays in place.
 */
void setErrorHandler(ErrorHandler eh)
{
  if (eh != null)
    m_eh = eh;
}

public void setLocale(Locale locale)
{
  m_locale = locale;
}

public Locale getLocale()
{
  return m_locale == null ? Locale.getDefault() : m_locale;
}

/**
 * Stores the object's XML on the agent as both state object and XML stream. A failure in
 * getXMLAsString becomes a BINamingException with code 14066 naming the method, the object's class
 * and the exception's class. A null string is only traced, leaving the agent without XML.
 */
protected void saveXML(Persistable obj, StateAgent agent, StateObjectManager statemgr)
  throws Exception
{
  String xml = null;
  try
  {
    xml = obj.getXMLAsString();
  }
  catch (Exception e)
  {
    Object params[] = { "getXMLAsString", obj.getClass().getName(), e.getClass().getName() };
    throw new BINamingException(PersistenceCommonBundle.class, "14066", params, getLocale(), e);
  }
  
  if (xml == null)
  {
    m_eh.trace("Warning: XML string is empty", this.getClass().getName(), "saveXML");
  }
  else
  {
    ((StateAgentImpl)agent).setStateObject(xml);
    agent.setXMLStream(xml);
  }
}

/**
 * Without an XML stream the object is left untouched apart from a trace.
 */
protected void loadXML(Persistable obj, StateAgent agent, StateObjectManager statemgr)
  throws Exception
{
  if (agent.getXMLStream() == null)
  {
    m_eh.trace("Warning: XML string is empty", this.getClass().getName(), "loadXML");
  }
  else
  {
    m_eh.trace("Loading XML for: " + obj.getClass().getName(), this.getClass().getName(), "loadXML");
    boolean result = false;
    try
    {
      result = obj.setXMLAsString(agent.getXMLStream());
    }
    catch (Exception e)
    {
      Object params[] = new Object[] { "setXMLAsString", obj.getClass().getName(), e.getClass().getName() };
      throw new BINamingException(PersistenceCommonBundle.class, "14067", params, getLocale(), e);
    }
    
    // A false return from setXMLAsString counts as a failure, reported with the same code 14067
    // but no cause.
    if (result == false)
    {
      Object params[] = new Object[] { "setXMLAsString", obj.getClass().getName(), null };
      throw new BINamingException(PersistenceCommonBundle.class, "14067", params, getLocale(), null);
    }
  }
}

/**
 * Null attributes reach the object as null; otherwise they are converted first. The object's
 * returned attributes, not the input, are what the agent keeps.
 */
protected void saveAttributes(Persistable obj, StateAgent agent, Attributes attributes)
  throws Exception
{
  PersistableAttributes persAttrs = null; 
  if (attributes != null)
  {
    persAttrs = StateAgentImpl.attributesToPersistableAttributes(attributes);
  }
  try
  {
    agent.setPersistableAttributes(obj.getPersistableAttributes(persAttrs));
  }
  catch (Exception e)
  {
    Object params[] = { "getPersistableAttributes", obj.getClass().getName(), e.getClass().getName() };
    throw new BINamingException(PersistenceCommonBundle.class, "14066", params, getLocale(), e);
  }
}

/**
 * Nothing is restored when the agent carries no attributes.
 */
protected void loadAttributes(Persistable obj, StateAgent agent)
  throws Exception
{
  PersistableAttributes persAttrs = agent.getPersistableAttributes(); 
  if (persAttrs != null)
  {
    try
    {
      obj.setPersistableAttributes(persAttrs);
    }
    catch (Exception e)
    {
      Object params[] = { "setPersistableAttributes", obj.getClass().getName(), e.getClass().getName() };
      throw new BINamingException(PersistenceCommonBundle.class, "14067", params, getLocale(), e);
    }
  }
}
  
/**
 * A JboContainer is saved by its component object rather than itself. A Referenceable saves its
 * reference and its resolver, with a JboContainer resolver unwrapped the same way. Only after that
 * are the components walked.
 */
public void saveAggregates(Persistable obj, StateAgent agent, HandlerRegistry registry, 
                           StateObjectManager statemgr, Hashtable env)
  throws Exception
{
  // check the object type and possibly save the reference
  if (obj instanceof JboContainer)
  {
    agent.setReference(((JboContainer)obj).getComponentObject());
  }
  else if (obj instanceof Referenceable)
  {
    Referenceable ref = (Referenceable)obj;
    agent.setReference(ref.getReference());

    // resolver
    Object resolver = ref.getReferenceResolver();
    if (resolver instanceof JboContainer)
    { resolver = ((JboContainer)resolver).getComponentObject(); }
    agent.setReferenceResolver(resolver);
  }
  AggregateInfo info[] = null;
  try
  {
    info = obj.getPersistableComponents();
  }
  catch (Exception e)
  {
    Object params[] = { "getPersistableComponents", obj.getClass().getName(), e.getClass().getName() };
    throw new BINamingException(PersistenceCommonBundle.class, "14066", params, getLocale(), e);
  }
  
  // A null or empty component array adds no aggregates.
  if ((info != null) && (info.length > 0))
  {
    // loop through each object and call an appropriate handler
    for (int i = 0; i < info.length; i++)
    {
      Persistable child = info[i].getPersistable();

      // get the child's type
      StateHandler handler = registry.lookup(child.getPersistableAttributes(null).getObjectType());
      // With no handler registered for the child's type, this handler saves it and so shares this
      // handler's agent cache.
      if (handler == null)
        handler = this;

      StateAgent childAgent = null;
      // Children are always created with null attributes and topLevel false, so a child's XML is
      // saved only when its agent is not a named object, and only the outer call clears the cache.
      if (handler instanceof StateHandler2)
        childAgent = ((StateHandler2)handler).createStateAgentForPersistable(registry, child, statemgr, null, false, env);
      else
        childAgent = handler.createStateAgentForPersistable(registry, child, statemgr, null, false);

      // add an aggregate
      StateAggregate aggr = new StateAggregateImpl();
      aggr.setParent(agent);
      aggr.setChild(childAgent);
      // The sequence info travels with the aggregate so loadAggregates can pair it with the
      // rebuilt child.
      aggr.setAggregateInfo(info[i].getSequenceInfo());

      ((StateAgentImpl)agent).addAggregate(aggr);
    }    
  }
}

/**
 * Rebuilds one AggregateInfo per stored aggregate in the agent's order, recreating each child
 * through this handler's own recreatePersistableFromStateAgent rather than a registry lookup, then
 * passes the whole array to setPersistableComponents; a failure there becomes code 14067.
 */
public void loadAggregates(Persistable obj, StateAgent agent, HandlerRegistry registry, 
                           StateObjectManager statemgr, ObjectFactory factory,
                           Object environment)
  throws Exception
{
  m_eh.trace("loading aggregate for: " + obj.getClass().getName(), this.getClass().getName(), "loadAggregate");
    
  // call an appropriate handler
  StateAggregate aggr[] = agent.getAggregates();
  // An agent with no aggregates still yields an empty array, which is passed on.
  AggregateInfo info[] = new AggregateInfo[aggr.length];
  for (int i = 0; i < aggr.length; i++)
  {
    // retrieve relevant attributes
    StateAgent child = aggr[i].getChild();
    int seq_info = aggr[i].getAggregateInfo();

    // retrieve the object using the handler and set it to aggregate info
    Persistable item = recreatePersistableFromStateAgent(registry, child, statemgr, factory, environment, false);
    info[i] = new AggregateInfo(item, seq_info);
  }
  
  m_eh.trace("setting aggregate for: " + obj.getClass().getName(), this.getClass().getName(), "loadAggregate");
    
  try
  {
    obj.setPersistableComponents(info);
  }
  catch (Exception e)
  {
    Object params[] = { "setPersistableComponents", obj.getClass().getName(), e.getClass().getName() };
    throw new BINamingException(PersistenceCommonBundle.class, "14067", params, getLocale(), e);
  }
}

public StateAgent createStateAgentForPersistable(HandlerRegistry registry, 
                                                 Persistable obj, 
                                                 StateObjectManager statemgr, 
                                                 Object attributes,
                                                 boolean topLevel) 
  throws Exception
{
  // Same as the six-argument form with a null environment, so a Persistable2 receives null.
  return createStateAgentForPersistable(registry, obj, statemgr, attributes, topLevel, null);
}

public StateAgent createStateAgentForPersistable(HandlerRegistry registry, 
                                                 Persistable obj, 
                                                 StateObjectManager statemgr, 
                                                 Object attributes,
                                                 boolean topLevel,
                                                 Hashtable env) 
  throws Exception
{
   // A cache hit returns the agent already built in this save without saving the object again.
   StateAgent agent = (StateAgent)m_agents.get(obj);
   if (agent == null)
   {
    agent = new StateAgentImpl();
    m_eh.trace("Created a new StateAgent = " + agent, this.getClass().getName(), "createStateAgentForPersistable");

    // Registered before attributes, XML and components are saved, so a cycle leading back to this
    // object returns this partly filled agent instead of recursing without end.
    m_agents.put(obj, agent);

    try
    {
      if (obj instanceof Persistable2) // set the relevant part of the environment
        ((Persistable2)obj).setPersistableEnvironment(env);
    
      // retrieve relevant attributes 
      saveAttributes(obj, agent, (Attributes)attributes);

      // save the xml for unnamed objects or at the top level
      if ((agent.isNamedObject() == false) || topLevel)
      { saveXML(obj, agent, statemgr); }

      saveAggregates(obj, agent, registry, statemgr, env);
    }
    finally
    {
      // Clearing at the top level, even when the save fails, makes the next save start with an
      // empty cache; nested calls keep it.
      if (topLevel)
        m_agents.clear();
    }
    
    return agent;
   }
   
   m_eh.trace("Returning an existing StateAgent = " + agent, this.getClass().getName(), "createStateAgentForPersistable");
    
   return agent;
}

public Persistable recreatePersistableFromStateAgent(HandlerRegistry registry, 
                                                     StateAgent agent, 
                                                     StateObjectManager statemgr, 
                                                     ObjectFactory factory,
                                                     Object environment, 
                                                     boolean topLevel)
  throws Exception
{
  // lookup a Jbo memory object using a lookup factory and given State Agent
  Persistable obj = null;

  // At top level an object already attached to the agent is taken and detached, so a later load of
  // the same agent goes to the factory.
  if (topLevel)
  {
    if (agent.getPersistable() != null)
    {
      obj = agent.getPersistable();
      agent.setPersistable(null);
    }
  }
  else
  {
    // Nested calls return an object already rebuilt in this load as is, so a shared child is
    // restored only once.
    obj = (Persistable)m_persistables.get(agent);
    if (obj != null)
    {
      m_eh.trace("Returning an existing object: " +  obj, this.getClass().getName(), "recreatePersistableFromStateAgent");
      return obj;
    }
  }


  if (obj == null)
  {
    long time = System.currentTimeMillis();

    // The factory builds the instance from the agent, with the environment cast to Hashtable; the
    // elapsed time is traced.
    obj = (Persistable)factory.getObjectInstance(agent, (Hashtable)environment);
    
    time = System.currentTimeMillis() - time;
    m_eh.trace("object materialization of type = " + agent.getPersistableAttributes().getObjectType() + " takes " + time + "ms ", this.getClass().getName(), "lookup");
  }    
  
  try
  {
    if (obj != null)
    {
      // Cached before any loading so a cycle back to this agent resolves to the same instance.
      m_persistables.put(agent, obj);

      // call Persistable methods (initialize, setReference, loadXML and loadAttributes, loadAggregates)
      if (topLevel)
      { obj.initialize((Hashtable)environment); }
 
      // restore the object reference
      if (obj instanceof Referenceable)
      {
        // The reference is restored before XML and attributes are applied.
        Reference ref = (Reference)agent.getReference();
        ((Referenceable)obj).setReference(ref);
      }
    
      loadXML(obj, agent, statemgr);

      loadAttributes(obj, agent);

      loadAggregates(obj, agent, registry, statemgr, factory, environment);
    }
  }
  finally
  {
    // Also runs when creation returned null or the load failed, so the cache never outlives a
    // top-level load.
    if (topLevel)  // the top level call is done remove the table
      m_persistables.clear();
  }
  
  // Null when the factory produced nothing, in which case nothing was loaded.
  return obj;
}

}
