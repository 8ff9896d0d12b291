/*
 * Stand-in for the Facebook SDK 3.x Settings: logging behaviours are kept, and install publishing
 * is only logged under the tag "Facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Settings {
	private static final Set<LoggingBehavior> logging = new HashSet<LoggingBehavior>();
	private static boolean autoPublishInstall;

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		logging.add(behavior);
	}

	public static void setShouldAutoPublishInstall(boolean publish) {
		autoPublishInstall = publish;
	}

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.i("Facebook", "publish install of " + applicationId + (autoPublishInstall ? " (auto)" : ""));
	}
}
