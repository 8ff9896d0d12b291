package com.calrolin.android.utils;

import android.content.Context;

import com.calrolin.payment.v3.utils.L;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * The SDK's screen and button events for Google Analytics, in the categories "pay" and "user".
 * Until init has run they are only logged.
 */
public class GA {
	private static Tracker tracker;

	public static void init(Context context) {
		tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
	}

	public static void pay_event(String action) {
		pay_event(action, null);
	}

	public static void pay_event(String action, String label) {
		send("pay", action, label);
	}

	public static void user_event(String action) {
		send("user", action, null);
	}

	private static void send(String category, String action, String label) {
		L.d("GA " + category + " " + action + " " + label);
		if (tracker != null) {
			tracker.sendEvent(category, action, label, null);
		}
	}
}
