/*
 * Stand-in for the Fiksu tracking SDK, a tracking service that can't be had here: each event is
 * logged under the tag "Fiksu".
 */
package com.fiksu.asotracking;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class FiksuTrackingManager {
	public static void initialize(Application application) {
		Log.i("Fiksu", "initialize " + application.getPackageName());
	}

	public static void setClientId(Context context, String clientId) {
		Log.i("Fiksu", "client " + clientId);
	}

	public static void uploadPurchaseEvent(Context context, String contentId, double revenue, String currency) {
		Log.i("Fiksu", "purchase " + contentId + " " + revenue + " " + currency);
	}

	public static void uploadRegistrationEvent(Context context, String method) {
		Log.i("Fiksu", "registration " + method);
	}
}
