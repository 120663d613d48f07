/*
 * Stand-in for the persistence server, which can't be had here: an in-memory store of saved
 * objects. Each folder is a MemoryPersistenceManager (a sub-context). rebind keeps an object's
 * class name and its XML (getXMLAsString) with the attributes object_name, object_type (a
 * Persistable's own type, else the class's simple name) and time_date_modified; search matches
 * the given attributes one level down (scope 1) or in the whole subtree (scope 2) and returns
 * PersistenceSearchResultImpls whose loader is this store: loading makes a new instance of the
 * class and calls setXMLAsString (a folder's object is its sub-context). Ids come from
 * JDBCGUIDGenerator over the GuidConnection stand-in.
 */
package persistencestub;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;

import jdbcstub.GuidConnection;
import oracle.dss.bicontext.BISearchControls;
import oracle.dss.bicontext.ObjectLoader;
import oracle.dss.persistence.JDBCGUIDGenerator;
import oracle.dss.persistence.persistencemanager.common.PersistenceManager;
import oracle.dss.persistence.persistencemanager.common.PersistenceNamingEnumerationImpl;
import oracle.dss.persistence.persistencemanager.common.PersistenceSearchResultImpl;
import oracle.dss.util.persistence.Persistable;
import oracle.dss.util.persistence.StringXMLizable;

public class MemoryPersistenceManager implements PersistenceManager, ObjectLoader
{
  /** A saved object or a folder. */
  private static class Entry
  {
    String m_id, m_className, m_xml;
    Attributes m_attrs = new BasicAttributes();
    MemoryPersistenceManager m_folder;
  }

  /** The entries of the whole store by id, shared by its folders. */
  private final Hashtable m_byId;
  private final JDBCGUIDGenerator m_ids;
  /** The entries of this folder by name. */
  private final TreeMap<String, Entry> m_entries = new TreeMap<>();

  /**
   * A new, empty store.
   */
  public MemoryPersistenceManager()
  {
    Hashtable env = new Hashtable();
    env.put("olap_jdbc_connection", GuidConnection.create());
    m_ids = new JDBCGUIDGenerator(env);
    m_byId = new Hashtable();
  }

  private MemoryPersistenceManager(MemoryPersistenceManager store)
  {
    m_ids = store.m_ids;
    m_byId = store.m_byId;
  }

  /**
   * Makes a folder.
   *
   * @param name the folder's name, relative to this context ("a/b" makes b in the folder a)
   * @return the new folder
   * @throws NamingException if the name is taken or its parent folder is missing
   */
  public MemoryPersistenceManager createSubcontext(String name) throws NamingException
  {
    Entry e = add(name, FOLDER_TYPE);
    e.m_folder = new MemoryPersistenceManager(this);
    return e.m_folder;
  }

  public void rebind(String name, Object obj) throws NamingException
  {
    if (!(obj instanceof StringXMLizable))
      throw new NamingException("not a StringXMLizable: " + obj);
    String type = obj instanceof Persistable
      ? ((Persistable)obj).getPersistableAttributes(null).getObjectType() : obj.getClass().getSimpleName();
    MemoryPersistenceManager folder = folder(parent(name));
    Entry old = folder.m_entries.get(last(name));
    if (old != null && old.m_folder != null)
      throw new NameAlreadyBoundException("a folder: " + name);
    folder.unbind(last(name));
    Entry e = add(name, type);
    e.m_className = obj.getClass().getName();
    e.m_xml = ((StringXMLizable)obj).getXMLAsString();
  }

  public void unbind(String name) throws NamingException
  {
    Entry e = folder(parent(name)).m_entries.remove(last(name));
    if (e != null)
      m_byId.remove(e.m_id);
  }

  public NamingEnumeration search(String name, Attributes attrs, BISearchControls controls)
    throws NamingException
  {
    Vector found = new Vector();
    folder(name).collect("", attrs, controls, found);
    return new PersistenceNamingEnumerationImpl(found, (int)controls.getCountLimit(), false);
  }

  public Object getObject(String id) throws NamingException
  {
    Entry e = entry(id);
    if (e.m_folder != null)
      return e.m_folder;
    try
    {
      Constructor c = Class.forName(e.m_className).getDeclaredConstructor();
      c.setAccessible(true);
      StringXMLizable obj = (StringXMLizable)c.newInstance();
      if (obj.setXMLAsString(e.m_xml))
        return obj;
    }
    catch (Exception x)
    {
      NamingException ne = new NamingException("cannot load " + e.m_className);
      ne.setRootCause(x);
      throw ne;
    }
    throw new NamingException("setXMLAsString refused the saved XML of " + e.m_className);
  }

  /**
   * @return the attributes the object was saved with
   */
  public Object getObjectDefinition(String id) throws NamingException
  {
    return entry(id).m_attrs.clone();
  }

  private Entry entry(String id) throws NamingException
  {
    Entry e = (Entry)m_byId.get(id);
    if (e == null)
      throw new NameNotFoundException("no object with id " + id);
    return e;
  }

  private Entry add(String name, String type) throws NamingException
  {
    MemoryPersistenceManager folder = folder(parent(name));
    if (folder.m_entries.containsKey(last(name)))
      throw new NameAlreadyBoundException(name);
    Entry e = new Entry();
    e.m_id = m_ids.generateID();
    e.m_attrs.put("object_name", last(name));
    e.m_attrs.put("object_type", type);
    e.m_attrs.put("time_date_modified", new Date());
    folder.m_entries.put(last(name), e);
    m_byId.put(e.m_id, e);
    return e;
  }

  private void collect(String prefix, Attributes attrs, SearchControls controls, Vector found)
    throws NamingException
  {
    for (String name : m_entries.keySet())
    {
      Entry e = m_entries.get(name);
      if (matches(e.m_attrs, attrs))
      {
        PersistenceSearchResultImpl r = new PersistenceSearchResultImpl(e.m_className, prefix + name, null,
          returned(e.m_attrs, controls.getReturningAttributes()), e.m_id);
        r.setObjectLoader(this);
        found.addElement(r);
      }
      if (e.m_folder != null && controls.getSearchScope() == SearchControls.SUBTREE_SCOPE)
        e.m_folder.collect(prefix + name + "/", attrs, controls, found);
    }
  }

  private static boolean matches(Attributes have, Attributes want) throws NamingException
  {
    for (NamingEnumeration en = want == null ? null : want.getAll(); en != null && en.hasMore(); )
    {
      Attribute a = (Attribute)en.next();
      Attribute h = have.get(a.getID());
      if (h == null || !h.contains(a.get()))
        return false;
    }
    return true;
  }

  private static Attributes returned(Attributes attrs, String[] ids)
  {
    if (ids == null)
      return (Attributes)attrs.clone();
    Attributes r = new BasicAttributes();
    for (String id : ids)
      if (attrs.get(id) != null)
        r.put((Attribute)attrs.get(id).clone());
    return r;
  }

  /** The folder of a path relative to this one ("" for this one). */
  private MemoryPersistenceManager folder(String path) throws NamingException
  {
    MemoryPersistenceManager f = this;
    for (String part : path.split("/"))
    {
      if (part.length() == 0)
        continue;
      Entry e = f.m_entries.get(part);
      if (e == null || e.m_folder == null)
        throw new NameNotFoundException("no folder " + path);
      f = e.m_folder;
    }
    return f;
  }

  private static String parent(String name)
  {
    int i = name.lastIndexOf('/');
    return i < 0 ? "" : name.substring(0, i);
  }

  private static String last(String name)
  {
    return name.substring(name.lastIndexOf('/') + 1);
  }
}
