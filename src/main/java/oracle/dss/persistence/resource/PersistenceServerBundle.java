package oracle.dss.persistence.resource;

import java.util.ListResourceBundle;

/**
 * The messages of the persistence server classes, keyed by error code.
 */
public class PersistenceServerBundle extends ListResourceBundle
{
	/**
	 * @return the messages
	 */
	protected Object[][] getContents()
	{
		// Keys are error codes. Changing one breaks every caller that passes it as the code.
		return new Object[][]
		{
			{ "14449", "New unique ids cannot be fetched through the JDBC connection." },
			{ "14450", "No JDBC connection is given in the environment (olap_jdbc_connection)." },
			{ "14451", "The olap_jdbc_connection value in the environment is not a JDBC connection." }
		};
	}
}
