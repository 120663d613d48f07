/*
 * Stand-in for a JDBC connection to the SQL server that runs JDBCGUIDGenerator's id block
 * (s_get_guids), which can't be had here. A java.lang.reflect.Proxy Connection: prepareCall
 * gives a statement that, on execute, reads parameter 1 (how many ids), makes that many random
 * 16-byte ids and returns them concatenated as output parameter 2. Once the connection is
 * closed, prepareCall and execute throw SQLException. Other calls are not supported.
 */
package jdbcstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class GuidConnection
{
  private static final SecureRandom s_random = new SecureRandom();

  private boolean m_closed;

  /**
   * @return a new open connection
   */
  public static Connection create()
  {
    GuidConnection c = new GuidConnection();
    return (Connection)proxy(Connection.class, c::connection);
  }

  private static Object proxy(Class type, InvocationHandler h)
  {
    return Proxy.newProxyInstance(GuidConnection.class.getClassLoader(), new Class[] { type }, h);
  }

  private Object connection(Object proxy, Method m, Object[] args) throws Throwable
  {
    switch (m.getName())
    {
      case "prepareCall": checkOpen(); return proxy(CallableStatement.class, new Call());
      case "close": m_closed = true; return null;
      case "isClosed": return m_closed;
      default: return other(proxy, m, args);
    }
  }

  /** A prepared call of the id block; each keeps its own parameters. */
  private class Call implements InvocationHandler
  {
    private long m_count;
    private byte[] m_ids;

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      switch (m.getName())
      {
        // The parameter index is ignored and any setLong sets the id count, unlike a real
        // CallableStatement, which binds the given parameter.
        case "setLong": m_count = (Long)args[1]; return null;
        case "clearParameters": m_count = 0; m_ids = null; return null;
        case "registerOutParameter": case "close": return null;
        case "getBytes": return m_ids;
        case "execute":
          checkOpen();
          m_ids = new byte[(int)m_count * 16];
          s_random.nextBytes(m_ids);
          return false;
        default: return other(proxy, m, args);
      }
    }
  }

  private void checkOpen() throws SQLException
  {
    if (m_closed)
      throw new SQLException("connection closed");
  }

  private static Object other(Object proxy, Method m, Object[] args) throws SQLException
  {
    switch (m.getName())
    {
      case "equals": return proxy == args[0];
      case "hashCode": return System.identityHashCode(proxy);
      case "toString": return "GuidConnection stand-in";
      default: throw new SQLFeatureNotSupportedException(m.getName());
    }
  }
}
