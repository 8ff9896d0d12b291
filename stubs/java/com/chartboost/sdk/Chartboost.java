/*
 * Stand-in for the Chartboost SDK, an ad network that can't be had here. It shows no ads: each
 * call is logged under the tag "Chartboost", and an interstitial that the delegate lets show is
 * reported shown at once.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final String DEFAULT_LOCATION = "Default";
	private static Chartboost shared;
	private ChartboostDelegate delegate;

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
		Log.i(TAG, "onCreate " + appId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	/** No ad is ever on screen, so back is never taken. */
	public boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void cacheInterstitial(String location) {
		Log.i(TAG, "cacheInterstitial " + location);
	}

	public void showInterstitial() {
		if (delegate == null || delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
			Log.i(TAG, "showInterstitial " + DEFAULT_LOCATION);
			if (delegate != null) {
				delegate.didShowInterstitial(DEFAULT_LOCATION);
			}
		}
	}
}
