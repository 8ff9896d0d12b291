/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android), an analytics service
 * that no registry serves. It hands out trackers by id, the first one being the default; they log
 * their hits under the tag "GAv2" and send nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private Tracker defaultTracker;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String appId) {
		Tracker tracker = trackers.get(appId);
		if (tracker == null) {
			tracker = new Tracker(appId);
			trackers.put(appId, tracker);
		}
		if (defaultTracker == null) {
			defaultTracker = tracker;
		}
		return tracker;
	}

	/** The first tracker made, or null before any. */
	public synchronized Tracker getDefaultTracker() {
		return defaultTracker;
	}
}
