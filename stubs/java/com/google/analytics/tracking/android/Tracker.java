/*
 * Stand-in for Google Analytics v2's Tracker (see GoogleAnalytics): it logs each hit.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String appId;
	private String appName, appVersion;

	Tracker(String appId) {
		this.appId = appId;
	}

	private void hit(String hit) {
		Log.i("GAv2", appId + " " + appName + " " + appVersion + " " + hit);
	}

	public String getAppId() {
		return appId;
	}

	public void setAppName(String name) {
		appName = name;
	}

	public void setAppVersion(String version) {
		appVersion = version;
	}

	/**
	 * Logs this right away as its own hit. In Google Analytics v2, a custom dimension is only
	 * stored and sent along with the next hit.
	 */
	public void setCustomDimension(int index, String value) {
		hit("dimension " + index + "=" + value);
	}

	public void setCustomMetric(int index, Long value) {
		hit("metric " + index + "=" + value);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		hit("event " + category + "/" + action + "/" + label + "/" + value);
	}

	public void sendException(String description, boolean fatal) {
		hit("exception " + description + " fatal " + fatal);
	}

	public void sendSocial(String network, String action, String target) {
		hit("social " + network + "/" + action + "/" + target);
	}

	public void sendView(String name) {
		hit("view " + name);
	}

	public void sendTiming(String category, long interval, String name, String label) {
		hit("timing " + category + "/" + interval + "/" + name + "/" + label);
	}
}
