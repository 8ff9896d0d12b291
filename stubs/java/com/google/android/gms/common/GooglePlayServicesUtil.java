/*
 * Stand-in for Google Play services' GooglePlayServicesUtil: which errors
 * the user can mend (missing, out of date, disabled, invalid), and the dialog that says so.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
	private static final String[] ERRORS = { null, "Google Play services is missing.",
			"Google Play services is out of date.", "Google Play services is disabled.", null, null, null, null, null,
			"Google Play services is not valid." };

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode >= 0 && errorCode < ERRORS.length && ERRORS[errorCode] != null;
	}

	/** The error dialog for a user-recoverable error. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(isUserRecoverableError(errorCode) ? ERRORS[errorCode] : "Google Play services error " + errorCode)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
