/*
 * Static holder for the SDK version, an optional shared uid and a language code that is fixed once
 * from the device locale when the class loads.
 */
package com.calrolin.android;

import java.util.Locale;

public class Settings
{
	private static final String version="2.0.3";
	private static String lang="en";
	private static String commonUID=null;

	public static String getBaseApiUrl()
	{
		// The language code is appended directly after the trailing slash, so a Taiwan locale
		// gives a URL ending in /tw.
		return (new StringBuilder("https://api.example/")).append(getLanguage()).toString();
	}

	public static String getCommonUid()
	{
		return commonUID;
	}

	public static String getLanguage()
	{
		return lang;
	}

	public static String getVersion()
	{
		return version;
	}

	// Maps the device locale to one of the supported language codes (en, zh, tw).
	private static void initLanguage()
	{
		lang = Locale.getDefault().getLanguage();
		if (!lang.equals("en"))
		{
			if (lang.equals("zh"))
			{
				if (Locale.getDefault().getCountry().equals("CN"))
				{
					lang = "zh";
				}
				// Other zh countries, such as HK, keep the raw "zh" from the locale.
				if (Locale.getDefault().getCountry().equals("TW"))
				{
					lang = "tw";
				}
			} else
			{
				lang = "en";
			}
			
		}
		
	}
	
	public static void setCommonUid(String s)
	{
		commonUID = s;
	}

	static
	{
		initLanguage();
	}
}
