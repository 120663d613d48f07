package oracle.dss.persistence;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Locale;

import oracle.dss.persistence.persistencemanager.common.PersistenceManagerRuntimeException;
import oracle.dss.persistence.resource.PersistenceServerBundle;

/**
 * A simple generator of global unique ids.
 */
public class JDBCGUIDGenerator
{
	// The JDBC connection.
	private Connection m_conn;

	// The parameters.
	Hashtable m_env;

	// The locale helper.
	private LocaleHelper m_localeHelper;

	// The "get-IDs" callable statement.
	private CallableStatement m_getIdsStmt;

	// The cached IDs.
	private byte[] m_ids;

	// The current Id location in the cached bytes.
	private int m_current = 0;

	// The max Ids.
	private static final int s_maxGuids = 100;

	// The default resource bundle.
	private static PersistenceServerBundle s_bundle;

	private static final String s_bundleName =
		"oracle.dss.persistence.resource.PersistenceServerBundle";

	/**
	 * Constructor.
	 */
	public JDBCGUIDGenerator(Hashtable env)
	{
		m_env = env;
	}

	/**
	 * Close and release all resources.
	 */
	public void close()
	{
		// Failures while closing are swallowed so that close always clears the cached ids, the
		// environment and the connection.
		try
		{
			// close the statement.
			if (m_getIdsStmt != null)
			{
				// A failed close must not skip the clearing below.
				try
				{
					m_getIdsStmt.close();
				}
				catch (Exception ignore)
				{ }
				// Setting the statement to null makes a later generateID prepare it again rather
				// than reuse a closed statement.
				m_getIdsStmt = null;
			}

			// release cached ids.
			m_ids = null;

			// release the local environment.
			m_env = null;

			// release the connection.
			m_conn = null;
		}
		catch (Exception ignore)
		{ }
	}

	/**
	 * Generate an ID.
	 *
	 * @return the ID.
	 */
	public String generateID()
	{
		// if can't generate from the cache, get a new cache of ids.
		if ((m_ids == null) ||
			(m_current >= s_maxGuids))
		{
			// get the connection.
			Connection conn = getConnection();
			try
			{
				// if not preparred the generator
				if (m_getIdsStmt == null)
				{
					// prepare the statement.
					m_getIdsStmt = conn.prepareCall(s_get_guids);
				}
				// The statement is reused across refills, so its parameters are cleared and the
				// output parameter is registered again before each execute.
				m_getIdsStmt.clearParameters();
				// Output parameter 2 is the second "?" in s_get_guids, which receives the
				// concatenated raw ids. Parameter 1 is the batch size.
				m_getIdsStmt.registerOutParameter(2, Types.BINARY);
				m_getIdsStmt.setLong(1, s_maxGuids);

				// get new ids, one round trip.
				m_getIdsStmt.execute();

				// get the ids.
				m_ids = m_getIdsStmt.getBytes(2);
				// Restarting at 0 is what makes the next refill happen only after all 100 cached
				// ids have been handed out.
				m_current = 0;
			}
			catch (Exception e)
			{
				throw new PersistenceManagerRuntimeException(
					PersistenceServerBundle.class,
					"14449",
					null, e, getLocaleHelper().getLocale());
			}
		}

		// use a cached ID.
		byte[] id = new byte[16];
		// Each id is 16 bytes, so the id at index n starts at byte n * 16; for example index 3
		// copies bytes 48 through 63. This assumes the returned block holds s_maxGuids ids of 16
		// bytes each.
		System.arraycopy(m_ids, m_current * 16, id, 0, 16);
		m_current++;
		return toId(id);
	}

	/**
	 * Get the <code>JDBC</code> connection.
	 *
	 * @return the connection.
	 */
	private Connection getConnection()
	{
		// The connection is looked up in the environment only once and then cached. A missing key
		// or a value that is not a Connection throws instead of returning null.
		if (m_conn == null)
		{
			if ((m_env != null) &&
				 (m_env.containsKey("olap_jdbc_connection")))
			{
				// get the connection.
				Object conn =
					m_env.get("olap_jdbc_connection");

				// not supported.
				if (!(conn instanceof Connection))
				{
					throw new PersistenceManagerRuntimeException(
						PersistenceServerBundle.class,
						"14451",
						null, getLocaleHelper().getLocale());
				}

				// cache the connection.
				m_conn = (Connection)conn;
			}
			else
			{
				// error: no connection was given in the environment.
				throw new PersistenceManagerRuntimeException(
					PersistenceServerBundle.class,
					"14450",
					null, getLocaleHelper().getLocale());
			}
		}
		return m_conn;
	}

	/**
	 * Get the locale helper.
	 */
	private LocaleHelper getLocaleHelper()
	{
		// The helper is resolved lazily and cached. The global environment's "locale_helper" takes
		// priority, then "persistence_locale", then the default locale.
		if (m_localeHelper == null)
		{
			if (m_env == null)
			{
				m_localeHelper = new LocaleHelper(s_bundleName);
			}
			else
			{
				m_localeHelper = (LocaleHelper)PSRUtilities.getFromGlobalEnv(
					m_env, "locale_helper");
				if (m_localeHelper == null)
				{
					Locale locale = (Locale)
						m_env.get("persistence_locale");
					if (locale == null)
					{
						m_localeHelper = new LocaleHelper(s_bundleName);
					}
					else
					{
						m_localeHelper = new LocaleHelper(s_bundleName, locale);
					}
				}
			}
		}
		return m_localeHelper;
	}

	/** 16-hex char (Hexadecimal value) mapping. */
	static String[] s_hexDigits =
	{
		"0", "1", "2", "3", "4", "5", "6", "7",
		"8", "9", "A", "B", "C", "D", "E", "F"
	};

	/** Converts the bytes to an upper-case hexadecimal string. */
	private String toId(byte[] bytes)
	{
		if (bytes == null || bytes.length <= 0)
			return null;

		// Each byte becomes two hex characters, so a 16-byte id becomes a 32-character string.
		int size = bytes.length * 2;
		StringBuffer result = new StringBuffer(size);
		for (int i = 0; i < bytes.length; i++)
		{
			// high half, then low half.
			byte high = (byte)(bytes[i] & 0xf0);
			high = (byte)(high >>> 4);
			high = (byte)(high & 0xf);
			result.append(s_hexDigits[high]);
			byte low = (byte)(bytes[i] & 0xf);
			result.append(s_hexDigits[low]);
		}

		return result.toString();
	}

	/**
	 * PL/SQL block that fetches a batch of unique ids in one call.
	 */
	private static final String s_get_guids =
		"declare \n" +
		"num number := ?; \n" +
		"oid raw(16); \n" +
		"ids raw(1600); \n" +
		"begin \n" +
		"for i in 1..num loop \n" +
		"select sys_guid() into oid from dual; \n" +
		"ids := ids || oid; \n" +
		"end loop; \n" +
		"? := ids; \n" +
		"end; \n";
}
