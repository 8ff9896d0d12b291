/*
 * Stand-in for the Facebook SDK 3.x Session, a sign-in service that can't be had here. Opening a
 * session signs in at once, with no login screen, once an application id is set
 * (internal.Utility); the token is kept in the app's preferences, where openActiveSessionFromCache
 * finds it. Without an application id, opening fails.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.Utility;

import java.util.UUID;

public class Session {
	private static final String CACHE = "com.facebook.stand-in";
	private static Session active;

	private final Context context;
	private String token;
	private boolean closed;

	private Session(Context context, String token) {
		this.context = context.getApplicationContext();
		this.token = token;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static Session getActiveSession() {
		return active;
	}

	private static SharedPreferences cache(Context context) {
		return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	/** The session of the cached token, or null when none is cached. */
	public static Session openActiveSessionFromCache(Context context) {
		String token = cache(context).getString("token", null);
		if (token != null) {
			active = new Session(context, token);
		}
		return token == null ? null : active;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final Session session = new Session(activity, null);
		active = session;
		final String appId = Utility.getApplicationId();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (appId == null) {
					session.closed = true;
					callback.call(session, SessionState.CLOSED, new FacebookException("No application id set"));
				} else {
					session.token = appId + "-" + UUID.randomUUID();
					cache(session.context).edit().putString("token", session.token).commit();
					callback.call(session, SessionState.OPENED, null);
				}
			}
		});
		return session;
	}

	public boolean isOpened() {
		return token != null && !closed;
	}

	public boolean isClosed() {
		return closed;
	}

	public String getAccessToken() {
		return token;
	}

	public void closeAndClearTokenInformation() {
		closed = true;
		token = null;
		cache(context).edit().clear().commit();
	}

	/** No login screen is ever started, so there is no result to take. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
