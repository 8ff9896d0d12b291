/*
 * Stand-in for Google Play services' GoogleApiClient, with its Builder and callbacks, a sign-in service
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	private final Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failed;
	private boolean connected, connecting;

	GoogleApiClient(Context context) {
		this.context = context;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failed = listener;
			return this;
		}

		public Builder addApi(Api api, Object options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	/** The account signed in on the device, or null. */
	public static String account() {
		return System.getProperty("gplus.account");
	}

	public void connect() {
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
					failed.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE)));
				} else {
					failed.onConnectionFailed(new ConnectionResult(status, null));
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}
}
