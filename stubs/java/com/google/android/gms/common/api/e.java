/*
 * Stand-in for Google Play services' GoogleApiClient under its obfuscated name, a sign-in service
 * that can't be had here. Connecting answers on the main thread from the device's settings, the
 * system properties "gms.status" (Play services' state, 0 when it works) and "gplus.account" (the
 * Google account signed in on the device, as "id|Display name"). With Play services not working
 * the connection fails with that status; with no account it fails with SIGN_IN_REQUIRED (4) and a
 * resolution, the account picker. Otherwise it connects as that account.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;

public class e {
	static final int SIGN_IN_REQUIRED = 4;

	private final Context context;
	h callbacks;
	i failed;
	private boolean connected, connecting;

	e(Context context) {
		this.context = context;
	}

	/** The account signed in on the device, or null. */
	public static String account() {
		return System.getProperty("gplus.account");
	}

	/** Connects. */
	public void a() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				connecting = false;
				int status = Integer.parseInt(System.getProperty("gms.status", "0"));
				if (status == 0 && account() != null) {
					connected = true;
					callbacks.onConnected(null);
				} else if (status == 0) {
					Intent picker = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
					failed.onConnectionFailed(new a_2(SIGN_IN_REQUIRED,
							PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE)));
				} else {
					failed.onConnectionFailed(new a_2(status, null));
				}
			}
		});
	}

	/** Disconnects. */
	public void b() {
		connected = false;
	}

	/** Is connected. */
	public boolean c() {
		return connected;
	}

	/** Is connecting. */
	public boolean d() {
		return connecting;
	}
}
