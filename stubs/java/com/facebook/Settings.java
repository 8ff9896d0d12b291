/*
 * Stand-in for the Facebook SDK 3.x Settings: logging behaviours change nothing here, and install
 * publishing is only logged under the tag "Facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class Settings {
	private static boolean autoPublishInstall;

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}

	public static void setShouldAutoPublishInstall(boolean publish) {
		autoPublishInstall = publish;
	}

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.i("Facebook", "publish install of " + applicationId + (autoPublishInstall ? " (auto)" : ""));
	}
}
