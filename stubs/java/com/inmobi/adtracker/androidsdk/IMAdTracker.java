/*
 * Stand-in for the InMobi SDK's IMAdTracker, an ad-tracking service that can't be had here. It
 * takes an app id, refusing an empty one, and logs the download goal under the tag "InMobi".
 */
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

public class IMAdTracker {
	private static IMAdTracker instance;
	private String appId;

	public static synchronized IMAdTracker getInstance() {
		if (instance == null) {
			instance = new IMAdTracker();
		}
		return instance;
	}

	public void init(Context context, String appId) {
		if (appId == null || appId.length() == 0) {
			throw new IllegalArgumentException("app id is empty");
		}
		this.appId = appId;
	}

	public void reportAppDownloadGoal() {
		if (appId == null) {
			throw new IllegalStateException("init first");
		}
		Log.i("InMobi", "download goal of " + appId);
	}
}
