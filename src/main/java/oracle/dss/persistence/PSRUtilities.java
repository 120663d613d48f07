package oracle.dss.persistence;

import java.util.Hashtable;

/**
 * Helpers of the persistence service.
 */
public class PSRUtilities
{
	/**
	 * Gets a value from the global environment, the one environment that the persistence
	 * classes of a session share.
	 *
	 * @param env the environment, may be null
	 * @param key the key
	 * @return the value, or null
	 */
	public static Object getFromGlobalEnv(Hashtable env, String key)
	{
		// A null environment reads as one with no entries, so callers need not check it first.
		return env == null ? null : env.get(key);
	}
}
