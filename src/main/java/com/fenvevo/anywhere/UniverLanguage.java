package com.fenvevo.anywhere;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts of the program. Two bundles are read: the program's texts
 * (com/fenvevo/anywhere/anywhere.properties, through getStringInAnywhere) and the glossary of
 * dialog words, error messages and parameter checks (com/fenvevo/anywhere/glossary.properties,
 * through getString). A key that neither bundle holds is returned as it is.
 * <p>
 * The program's locale is the one LoginConnection reads from its configuration (the "language"
 * entry of config.xml / info.ini) and hands to initDefaultLocale when it loads; until then it is
 * the JVM's default locale. An instance carries a language name as stored in the preferences
 * file ("zh_CN", "en", ...); without one it follows the program's locale.
 */
public class UniverLanguage {
	private static final String ANYWHERE_BUNDLE = "com.fenvevo.anywhere.anywhere";

	private static final String GLOSSARY_BUNDLE = "com.fenvevo.anywhere.glossary";

	private static Locale defaultLocale = Locale.getDefault();

	private String currentLanguage = null;

	public UniverLanguage() {
	}

	public UniverLanguage(String lang) {
		this.currentLanguage = lang;
	}

	/**
	 * The language name given at construction, or the program's locale name when none was given.
	 */
	public String getCurrentLanguage() {
		return currentLanguage != null ? currentLanguage : defaultLocale.toString();
	}

	/**
	 * Sets the program's locale. LoginConnection calls it once it has read its configuration.
	 */
	public static void initDefaultLocale(Locale locale) {
		defaultLocale = locale;
	}

	public static Locale getLocale() {
		return defaultLocale;
	}

	public static String getStringInAnywhere(String key) {
		return getStringInAnywhere(key, defaultLocale);
	}

	public static String getStringInAnywhere(String key, Locale locale) {
		return lookUp(ANYWHERE_BUNDLE, key, locale);
	}

	/**
	 * A glossary text in the program's locale.
	 */
	public static String getString(String key) {
		return lookUp(GLOSSARY_BUNDLE, key, defaultLocale);
	}

	private static String lookUp(String bundle, String key, Locale locale) {
		try {
			return ResourceBundle.getBundle(bundle, locale).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
