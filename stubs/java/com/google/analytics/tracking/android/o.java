/*
 * Stand-in for Google Analytics v2's EasyTracker under the obfuscated name that the SDK calls (o).
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class o extends EasyTracker {
	private static o instance;

	public static synchronized o a(Context context) {
		if (instance == null) {
			instance = new o();
			instance.setContext(context);
		}
		return instance;
	}

	public void a(Activity activity) {
		activityStart(activity);
	}

	public void b(Activity activity) {
		activityStop(activity);
	}
}
