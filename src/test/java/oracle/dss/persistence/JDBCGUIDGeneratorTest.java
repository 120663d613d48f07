/*
 * Checks JDBCGUIDGenerator, which receives a stub connection through an environment table under
 * "olap_jdbc_connection" (built by env). The generator serves ids from a batch it fetches over
 * that connection, so a closed connection only causes a failure when the next batch is needed.
 * Each failure must be a PersistenceManagerRuntimeException whose message equals the bundle text
 * for the expected key.
 */
package oracle.dss.persistence;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Set;

import jdbcstub.GuidConnection;
import oracle.dss.persistence.persistencemanager.common.PersistenceManagerRuntimeException;
import oracle.dss.persistence.resource.PersistenceServerBundle;
import org.junit.Test;

public class JDBCGUIDGeneratorTest
{
  private static Hashtable env(Object conn)
  {
    Hashtable env = new Hashtable();
    env.put("olap_jdbc_connection", conn);
    return env;
  }

  /**
   * Passes only when generateID throws PersistenceManagerRuntimeException carrying the
   * PersistenceServerBundle text for code; the AssertionError from fail is not caught here, so a
   * normal return fails the test.
   */
  private static void assertFails(JDBCGUIDGenerator gen, String code)
  {
    try
    {
      gen.generateID();
      fail("expected " + code);
    }
    catch (PersistenceManagerRuntimeException e)
    {
      assertEquals(ResourceBundle.getBundle(PersistenceServerBundle.class.getName()).getString(code),
                   e.getMessage());
    }
  }

  @Test
  public void generatesDistinctHexIdsOverSeveralBatches()
  {
    JDBCGUIDGenerator gen = new JDBCGUIDGenerator(env(GuidConnection.create()));
    Set ids = new HashSet();
    // 250 calls cross at least two batch boundaries, so uniqueness is checked between batches as
    // well as inside one; any repeat makes the set smaller than 250.
    for (int i = 0; i < 250; i++)
    {
      String id = gen.generateID();
      assertTrue(id, id.matches("[0-9A-F]{32}"));
      ids.add(id);
    }
    assertEquals(250, ids.size());
  }

  @Test
  public void fetchesANewBatchOnlyAfterOneHundredIds() throws Exception
  {
    Connection conn = GuidConnection.create();
    JDBCGUIDGenerator gen = new JDBCGUIDGenerator(env(conn));
    // The first call fetches a batch while the connection is open; calls 2 to 100 are then served
    // from it after the close, and only the 101st needs the connection and fails.
    gen.generateID();
    conn.close();
    for (int i = 1; i < 100; i++)
      gen.generateID();
    assertFails(gen, "14449");
  }

  @Test
  public void reportsAMissingWrongOrFailingConnection() throws Exception
  {
    // An empty table and a null environment give the same key; a value that is not a Connection
    // gives another one.
    assertFails(new JDBCGUIDGenerator(new Hashtable()), "14450");
    assertFails(new JDBCGUIDGenerator(null), "14450");
    assertFails(new JDBCGUIDGenerator(env("jdbc connection")), "14451");

    Connection closed = GuidConnection.create();
    closed.close();
    assertFails(new JDBCGUIDGenerator(env(closed)), "14449");

    JDBCGUIDGenerator gen = new JDBCGUIDGenerator(env(GuidConnection.create()));
    gen.generateID();
    gen.close();
    assertFails(gen, "14450");
  }
}
