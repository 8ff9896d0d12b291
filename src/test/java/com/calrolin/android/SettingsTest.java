/*
 * Checks how Settings picks its language from the default locale. Each case sets the locale, runs
 * the private static initLanguage through reflection and reads getLanguage, and the @After step
 * puts back the locale that was captured when the test object was made.
 */
package com.calrolin.android;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class SettingsTest {
	/**
	 * Captured when the test object is built, before any case changes the default.
	 */
	private final Locale saved = Locale.getDefault();

	@After
	public void restore() {
		Locale.setDefault(saved);
	}

	private static String languageFor(Locale locale) throws Exception {
		Locale.setDefault(locale);
		Method init = Settings.class.getDeclaredMethod("initLanguage");
		init.setAccessible(true);
		init.invoke(null);
		return Settings.getLanguage();
	}

	@Test
	public void mapsTheDeviceLocaleToASupportedLanguage() throws Exception {
		assertEquals("en", languageFor(Locale.US));
		assertEquals("zh", languageFor(Locale.SIMPLIFIED_CHINESE));
		assertEquals("tw", languageFor(Locale.TRADITIONAL_CHINESE));
		assertEquals("zh", languageFor(new Locale("zh", "HK")));
		assertEquals("en", languageFor(Locale.FRANCE));
	}
}
