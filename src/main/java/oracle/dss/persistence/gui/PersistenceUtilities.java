package oracle.dss.persistence.gui;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helpers of the persistence dialogs.
 */
public class PersistenceUtilities
{
	private static final String s_uiBundle = "oracle.dss.persistence.resource.PersistenceUIBundle";

	/**
	 * @param locale the locale, null for the default one
	 * @return the UI strings of the persistence dialogs
	 */
	public static ResourceBundle getUIMessageBundle(Locale locale)
	{
		// Null stands for the default locale, because ResourceBundle.getBundle does not accept a
		// null locale.
		return ResourceBundle.getBundle(s_uiBundle, locale == null ? Locale.getDefault() : locale);
	}
}
