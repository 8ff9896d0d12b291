/*
 * Stand-in for the MobileAppTracker SDK, a tracking service that can't be had here. Each event is
 * logged under the tag "MobileAppTracker" and, in debug mode, handed to the MATResponse as the
 * data that would have been sent. Without allowed duplicates an install is tracked once.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAppTracker {
	private final String advertiserId;
	private boolean debug, duplicates, installed;
	private MATResponse response;
	private String referrer;

	public MobileAppTracker(Context context, String advertiserId, String key) {
		this.advertiserId = advertiserId;
	}

	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	public void setAllowDuplicates(boolean allow) {
		this.duplicates = allow;
	}

	public void setMATResponse(MATResponse response) {
		this.response = response;
	}

	public void setEventReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void trackUpdate() {
		track("update", 0, null);
	}

	public void trackInstall() {
		if (!installed || duplicates) {
			installed = true;
			track("install", 0, null);
		}
	}

	public void trackAction(String event) {
		track(event, 0, null);
	}

	public void trackAction(String event, double revenue, String currency) {
		track(event, revenue, currency);
	}

	private void track(String event, double revenue, String currency) {
		Log.i("MobileAppTracker", advertiserId + " " + event + " " + revenue + " " + currency + (referrer == null ? "" : " from " + referrer));
		if (debug && response != null) {
			try {
				response.didSucceedWithData(new JSONObject().put("advertiser_id", advertiserId).put("action", event)
						.put("revenue", revenue).put("currency_code", currency));
			} catch (JSONException e) {
				Log.e("MobileAppTracker", e.getMessage());
			}
		}
	}
}
