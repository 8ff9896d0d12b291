/*
 * Stand-in for the Facebook SDK 3.x internal Utility: it keeps the application id.
 */
package com.facebook.internal;

public class Utility {
	private static String applicationId;

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	public static String getApplicationId() {
		return applicationId;
	}
}
