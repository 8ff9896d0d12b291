/*
 * Stores and reads single string and long values in a named, app-private SharedPreferences file,
 * opening it by name on every call.
 */
package com.calrolin.android.utils;

import android.content.Context;

public class SharedPreferenceUtil {

	public static void saveStringParam(String name, Context context, String key, String value) {
		// commit writes synchronously before returning, so a read right after sees the new value.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * Null when the key was never saved.
	 */
	public static String getStringParam(String name, Context context, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveLongParam(String name, Context context, String key, long value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	public static long getLongParam(String name, Context context, String key, long defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue);
	}
}
