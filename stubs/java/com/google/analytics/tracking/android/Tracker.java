/*
 * Stand-in for Google Analytics v2's Tracker (see GoogleAnalytics): it logs each hit.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String appId;

	Tracker(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("GAv2", appId + " event " + category + "/" + action + "/" + label + "/" + value);
	}
}
