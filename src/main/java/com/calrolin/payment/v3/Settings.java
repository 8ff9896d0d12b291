package com.calrolin.payment.v3;

/**
 * The SDK's settings: the language of com.calrolin.android.Settings, and whether temporary users
 * are made for players who have not registered.
 */
public class Settings extends com.calrolin.android.Settings {
	private static boolean tmpUser = false;

	public static void enableTmpUser() {
		tmpUser = true;
	}

	public static boolean isEnableTmpUser() {
		return tmpUser;
	}
}
