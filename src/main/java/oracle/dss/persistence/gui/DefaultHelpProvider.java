package oracle.dss.persistence.gui;

import java.util.Locale;

import oracle.bali.ewt.help.HelpProvider;

/**
 * The help provider of the persistence dialogs, in the locale the custom object manager gives.
 */
public class DefaultHelpProvider implements HelpProvider
{
	private Locale m_locale;

	/**
	 * @param locale the locale of the help
	 */
	public void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	/**
	 * @return the locale of the help, or the default locale if none is set
	 */
	public Locale getLocale()
	{
		// While no locale is set, the default is read on every call, so the help follows later
		// changes to it.
		return m_locale == null ? Locale.getDefault() : m_locale;
	}
}
