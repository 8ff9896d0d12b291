/*
 * Stand-in for Google Analytics' EasyTracker (see GoogleAnalytics), v2's getInstance() with
 * setContext and v3's getInstance(Context): it logs the activity starts and stops that would open
 * and close sessions.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static EasyTracker instance;
	private Context context;

	public static synchronized EasyTracker getInstance() {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public static synchronized EasyTracker getInstance(Context context) {
		getInstance().setContext(context);
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void activityStart(Activity activity) {
		Log.i("GAv2", "activityStart " + activity.getClass().getName() + " (context set " + (context != null) + ")");
	}

	public void activityStop(Activity activity) {
		Log.i("GAv2", "activityStop " + activity.getClass().getName());
	}
}
