package oracle.dss.bicontext;

import javax.naming.directory.SearchControls;

/**
 * The controls of a <code>BIContext</code> search: scope, count limit, returned attributes.
 */
public class BISearchControls extends SearchControls
{
}
