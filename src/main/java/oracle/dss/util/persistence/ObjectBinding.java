package oracle.dss.util.persistence;

/**
 * A saved object found in a persistence store, with the name it is saved under.
 */
public interface ObjectBinding
{
	/**
	 * @return the saved object, loaded from the store, or null if it cannot be loaded
	 */
	public StringXMLizable getObject();

	/**
	 * @return the name the object is saved under, relative to the context it was found in
	 */
	public String getLabelName();
}
