/*
 * Maps persistence error codes to English message texts, each a pattern whose numbered
 * placeholders such as {0} take the parameters passed with that code.
 */
package oracle.dss.persistence.resource;

import java.util.ListResourceBundle;

/**
 * The messages of the persistence classes, keyed by error code.
 */
public class PersistenceCommonBundle extends ListResourceBundle
{
	/**
	 * @return the messages
	 */
	protected Object[][] getContents()
	{
		// ListResourceBundle reads this array when it first looks up a key, so a new array on each
		// call costs nothing later.
		return new Object[][]
		{
			{ "14052", "The object cannot be loaded: no object loader is set." },
			{ "14053", "No initial context is given." },
			{ "14066", "The object cannot be saved: {0} of {1} failed with {2}." },
			{ "14067", "The object cannot be loaded: {0} of {1} failed (cause: {2})." },
			{ "14080", "The search results are partial: more results exist than were returned." },
			{ "14081", "The search results exceed the size limit." },
			{ "14099", "The object loader failed to load the object." }
		};
	}
}
