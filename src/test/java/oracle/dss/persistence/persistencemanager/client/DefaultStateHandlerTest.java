package oracle.dss.persistence.persistencemanager.client;

import static org.junit.Assert.*;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.naming.directory.BasicAttributes;

import oracle.dss.appmodule.client.JboContainer;
import oracle.dss.bicontext.BINamingException;
import oracle.dss.persistence.persistencemanager.common.HandlerRegistry;
import oracle.dss.persistence.resource.PersistenceCommonBundle;
import oracle.dss.persistence.state.StateAgent;
import oracle.dss.persistence.state.StateAgentImpl;
import oracle.dss.persistence.state.StateAggregate;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.persistence.AggregateInfo;
import oracle.dss.util.persistence.Persistable2;
import oracle.dss.util.persistence.PersistableAttributes;
import oracle.dss.util.persistence.Reference;
import oracle.dss.util.persistence.Referenceable;
import org.junit.Test;

public class DefaultStateHandlerTest
{
  /** A persistable value with components; a set name makes it a named object. */
  static class Node implements Persistable2, Referenceable
  {
    /**
     * m_type drives handler lookup through the registry; m_name is only set for a named object,
     * and getPersistableAttributes copies it only when it is not null.
     */
    String m_value, m_name, m_type = "node";
    AggregateInfo[] m_parts;
    Reference m_ref;
    /**
     * m_initEnv records the environment given while loading and m_saveEnv the one given while
     * saving, so tests can check which table reached which node.
     */
    Hashtable m_initEnv, m_saveEnv;
    /**
     * When set, getXMLAsString throws IllegalStateException to test how the handler reports a
     * failing call.
     */
    boolean m_failXML;

    Node(String value, AggregateInfo... parts) { m_value = value; m_parts = parts; }

    public String getXMLAsString()
    {
      if (m_failXML)
        throw new IllegalStateException();
      return "<node>" + m_value + "</node>";
    }

    public boolean setXMLAsString(String xml)
    {
      // Returning false on foreign XML such as "<table/>" is what makes the handler raise its
      // setXMLAsString error.
      if (!xml.startsWith("<node>"))
        return false;
      m_value = xml.substring(6, xml.length() - 7);
      return true;
    }

    public PersistableAttributes getPersistableAttributes(PersistableAttributes attrs)
    {
      PersistableAttributes a = attrs == null ? new PersistableAttributes() : attrs;
      a.setObjectType(m_type);
      if (m_name != null)
        a.setObjectName(m_name);
      return a;
    }

    public void setPersistableAttributes(PersistableAttributes attrs) { m_name = attrs.getObjectName(); }
    public void initialize(Hashtable env) { m_initEnv = env; }
    public AggregateInfo[] getPersistableComponents() { return m_parts; }
    public void setPersistableComponents(AggregateInfo[] parts) { m_parts = parts; }
    public void setPersistableEnvironment(Hashtable env) { m_saveEnv = env; }
    public Reference getReference() { return m_ref; }
    public void setReference(Reference ref) { m_ref = ref; }
    public Object getReferenceResolver() { return null; }
  }

  /**
   * A JboContainer whose component object is the string "component"; saving it should put that
   * string into the agent's reference.
   */
  static class Container extends Node implements JboContainer
  {
    Container() { super("container"); }
    public Object getComponentObject() { return "component"; }
  }

  private final DefaultStateHandler m_handler = new DefaultStateHandler(new DefaultErrorHandler());
  /**
   * Any type other than "node" has no handler here, so all nodes in these graphs use the "node"
   * type unless a test brings its own registry.
   */
  private final HandlerRegistry m_registry = type -> "node".equals(type) ? m_handler : null;

  private StateAgent save(Node node) throws Exception
  {
    return m_handler.createStateAgentForPersistable(m_registry, node, null, null, true);
  }

  private Node load(StateAgent agent, Hashtable env) throws Exception
  {
    // The factory ignores its arguments and returns new Node(null), so any value a rebuilt node
    // has must come from its XML.
    return (Node)m_handler.recreatePersistableFromStateAgent(m_registry, agent, null, (obj, e) -> new Node(null), env, true);
  }

  private static String describe(Node n)
  {
    // Renders a node and its parts recursively as value(sequence:child ...); the root graph below
    // gives "root(1:shared() 2:b(7:shared() ) )".
    StringBuilder s = new StringBuilder(n.m_value + "(");
    for (AggregateInfo info : n.m_parts)
      s.append(info.getSequenceInfo()).append(':').append(describe((Node)info.getPersistable())).append(' ');
    return s.append(')').toString();
  }

  private static String text(String code, Object... params)
  {
    String t = ResourceBundle.getBundle(PersistenceCommonBundle.class.getName()).getString(code);
    // MessageFormat fills the bundle pattern with params; a null parameter is printed as "null".
    return MessageFormat.format(t, params);
  }

  @Test
  public void savesAGraphIntoAnAgentTreeAndRebuildsAnEqualGraph() throws Exception
  {
    Node shared = new Node("shared");
    Node b = new Node("b", new AggregateInfo(shared, 7));
    // shared is reached twice, from root with sequence 1 and through b with sequence 7, to check
    // that it is saved once and rebuilt once.
    Node root = new Node("root", new AggregateInfo(shared, 1), new AggregateInfo(b, 2));
    Reference ref = new Reference() {};
    root.m_ref = ref;
    Hashtable env = new Hashtable();
    StateAgent agent = m_handler.createStateAgentForPersistable(m_registry, root, null,
      new BasicAttributes("object_name", "report"), true, env);

    assertTrue(agent.isNamedObject());
    assertEquals("node", agent.getPersistableAttributes().getObjectType());
    assertEquals("<node>root</node>", agent.getXMLStream());
    assertSame(ref, agent.getReference());
    assertSame(env, shared.m_saveEnv);
    StateAggregate[] aggr = agent.getAggregates();
    assertEquals(2, aggr[1].getAggregateInfo());
    assertEquals("<node>b</node>", aggr[1].getChild().getXMLStream());
    // One child agent stands for shared in both places it appears in the tree.
    assertSame(aggr[0].getChild(), aggr[1].getChild().getAggregates()[0].getChild());

    Hashtable loadEnv = new Hashtable();
    Node copy = load(agent, loadEnv);
    assertEquals(describe(root), describe(copy));
    assertEquals("report", copy.m_name);
    assertSame(ref, copy.m_ref);
    assertSame(loadEnv, copy.m_initEnv);
    // The copy of shared is a new object, and both paths in the rebuilt graph lead to that same
    // copy.
    Node copyShared = (Node)copy.m_parts[0].getPersistable();
    assertNotSame(shared, copyShared);
    assertSame(copyShared, ((Node)copy.m_parts[1].getPersistable()).m_parts[0].getPersistable());
  }

  @Test
  public void keepsNamedChildrenOutOfTheXMLAndSavesAContainersComponent() throws Exception
  {
    Node child = new Node("child");
    child.m_name = "saved elsewhere";
    StateAgent agent = save(new Node("root", new AggregateInfo(child, 1)));
    // The child has a name, so its agent carries no XML; it is expected to be stored on its own.
    assertNull(agent.getAggregates()[0].getChild().getXMLStream());

    Node copy = load(agent, null);
    Node copyChild = (Node)copy.m_parts[0].getPersistable();
    // The rebuilt child gets its name back but no value, since there was no XML to restore it
    // from.
    assertNull(copyChild.m_value);
    assertEquals("saved elsewhere", copyChild.m_name);

    assertEquals("component", save(new Container()).getReference());
  }

  @Test
  public void savesAChildWithTheHandlerOfItsOwnType() throws Exception
  {
    StateAgent leafAgent = new StateAgentImpl();
    // The registry returns a lambda handler for "leaf" that hands back a fixed agent, so the
    // assertSame proves the child was saved through a lookup by its own type rather than with the
    // parent's handler.
    HandlerRegistry registry = type -> "leaf".equals(type) ? (reg, obj, mgr, attrs, top) -> leafAgent : m_handler;
    Node leaf = new Node("leaf");
    leaf.m_type = "leaf";
    StateAgent agent = m_handler.createStateAgentForPersistable(registry, new Node("root", new AggregateInfo(leaf, 1)), null, null, true);
    assertSame(leafAgent, agent.getAggregates()[0].getChild());
  }

  @Test
  public void reportsFailingXMLCallsAndStartsTheNextCallAfresh() throws Exception
  {
    Node broken = new Node("broken");
    broken.m_failXML = true;
    try
    {
      save(new Node("root", new AggregateInfo(broken, 1)));
      fail();
    }
    catch (BINamingException e)
    {
      // The message names the failing method, the class of the persistable and the class of the
      // thrown exception, and the original exception is kept as root cause.
      assertEquals(text("14066", "getXMLAsString", Node.class.getName(), IllegalStateException.class.getName()),
                   e.getMessage());
      assertTrue(e.getRootCause() instanceof IllegalStateException);
    }
    broken.m_failXML = false;
    // The same node saves normally once the flag is cleared, so the failed call left nothing
    // behind that affects the next one.
    assertEquals("<node>broken</node>", save(new Node("root", new AggregateInfo(broken, 1))).getAggregates()[0].getChild().getXMLStream());

    StateAgent agent = new StateAgentImpl();
    agent.setPersistableAttributes(new PersistableAttributes());
    agent.setXMLStream("<table/>");
    try
    {
      load(agent, null);
      fail();
    }
    catch (BINamingException e)
    {
      // Here setXMLAsString returned false rather than throwing, so the last message parameter is
      // null.
      assertEquals(text("14067", "setXMLAsString", Node.class.getName(), null), e.getMessage());
    }

    agent = save(new Node("root", new AggregateInfo(new Node("child"), 1)));
    StateAgent child = agent.getAggregates()[0].getChild();
    // A bad XML stream in a child fails the whole load; restoring it makes the same agent load
    // again.
    child.setXMLStream("<table/>");
    try
    {
      load(agent, null);
      fail();
    }
    catch (BINamingException e)
    {
    }
    child.setXMLStream("<node>child</node>");
    assertEquals("child", ((Node)load(agent, null).m_parts[0].getPersistable()).m_value);
  }
}
