/*
 * Stand-in for Google Play services' ConnectionResult under its obfuscated name (see api.e).
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public class a_2 {
	private final int errorCode;
	private final PendingIntent resolution;

	public a_2(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	/** Has a resolution. */
	public boolean a() {
		return resolution != null;
	}

	/** The error code. */
	public int b() {
		return errorCode;
	}

	/** The resolution. */
	public PendingIntent c() {
		return resolution;
	}
}
