package oracle.dss.persistence.gui;

/**
 * A filter of the <code>PersistenceObjectChooser</code>: it shows the objects of one type.
 */
public class BasicPersistenceObjectFilter
{
	private String m_type;
	private String m_description;

	/**
	 * @param type        the object type that the filter shows
	 * @param description the text shown for the filter
	 */
	public BasicPersistenceObjectFilter(String type, String description)
	{
		m_type = type;
		m_description = description;
	}

	/**
	 * @return the object type that the filter shows
	 */
	public String getType()
	{
		return m_type;
	}

	/**
	 * @return the text shown for the filter
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * @return the description, as the chooser's type list shows it
	 */
	public String toString()
	{
		// The type combo box shows its items through toString, so this must stay the description,
		// not the type.
		return m_description;
	}
}
