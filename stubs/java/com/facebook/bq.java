/*
 * Stand-in for the Facebook SDK 3.x Settings under its obfuscated name: logging behaviours are
 * kept, and the install publishing is only logged under the tag "Facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class bq {
	private static final Set<an> logging = new HashSet<an>();

	public static void a(an behavior) {
		logging.add(behavior);
	}

	public static void a(Context context, String applicationId) {
		Log.i("Facebook", "publish install of " + applicationId);
	}
}
