package oracle.dss.persistence;

import java.util.Locale;

/**
 * Keeps the locale, and the resource bundle name, in which a persistence class gives its
 * messages.
 */
public class LocaleHelper
{
	private String m_bundleName;
	private Locale m_locale;

	/**
	 * A helper for the default locale.
	 *
	 * @param bundleName the name of the resource bundle
	 */
	public LocaleHelper(String bundleName)
	{
		this(bundleName, null);
	}

	/**
	 * @param bundleName the name of the resource bundle
	 * @param locale     the locale, null for the default one
	 */
	public LocaleHelper(String bundleName, Locale locale)
	{
		m_bundleName = bundleName;
		m_locale = locale;
	}

	/**
	 * @return the locale, or the default locale if none was given
	 */
	public Locale getLocale()
	{
		// The default is read on every call, so while no locale was given a change of the JVM
		// default locale shows up here.
		return m_locale == null ? Locale.getDefault() : m_locale;
	}
}
