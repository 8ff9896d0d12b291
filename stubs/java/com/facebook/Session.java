/*
 * Stand-in for the Facebook SDK 3.x Session, a sign-in service that can't be had here. Opening a
 * session signs in at once, with no login screen: the session gets a new access token, kept in the
 * app's preferences, so that a later session starts with the token loaded
 * (SessionState.CREATED_TOKEN_LOADED) and openActiveSessionFromCache finds it. openActiveSession
 * needs an application id (internal.Utility) and fails without one; openForRead needs none.
 * closeAndClearTokenInformation forgets the token.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
	private static final String CACHE = "com.facebook.stand-in";
	private static Session active;

	private final Context context;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private String token;

	public Session(Context context) {
		this.context = context.getApplicationContext();
		token = cache(context).getString("token", null);
		state = token == null ? SessionState.CREATED : SessionState.CREATED_TOKEN_LOADED;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Keeps the callback; permissions, audience and login behaviour change nothing here. */
	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
			return this;
		}
	}

	public static Session getActiveSession() {
		return active;
	}

	public static void setActiveSession(Session session) {
		active = session;
	}

	private static SharedPreferences cache(Context context) {
		return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	/** Restores a session saved with saveSession, or null when the bundle holds none. */
	public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle saved) {
		if (saved.getString(CACHE) == null) {
			return null;
		}
		Session session = new Session(context);
		session.addCallback(callback);
		return session;
	}

	/** Saves the session's state into the bundle. */
	public static void saveSession(Session session, Bundle outState) {
		if (session != null) {
			outState.putString(CACHE, session.state.name());
		}
	}

	/** The session of the cached token, or null when none is cached. */
	public static Session openActiveSessionFromCache(Context context) {
		Session session = new Session(context);
		if (session.token == null) {
			return null;
		}
		session.state = SessionState.OPENED;
		active = session;
		return session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final Session session = new Session(activity);
		active = session;
		final String appId = Utility.getApplicationId();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (appId == null) {
					session.state = SessionState.CLOSED;
					callback.call(session, session.state, new FacebookException("No application id set"));
				} else {
					session.signIn(appId + "-" + UUID.randomUUID());
					callback.call(session, session.state, null);
				}
			}
		});
		return session;
	}

	private void signIn(String newToken) {
		token = newToken;
		cache(context).edit().putString("token", token).commit();
		state = SessionState.OPENED;
	}

	public SessionState getState() {
		return state;
	}

	/** Opens the session for reading: it signs in, then tells the request's and the added callbacks. */
	public void openForRead(OpenRequest request) {
		if (request.callback != null) {
			addCallback(request.callback);
		}
		signIn(token != null ? token : UUID.randomUUID().toString().replace("-", ""));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					callback.call(Session.this, state, null);
				}
			}
		});
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public String getAccessToken() {
		return token;
	}

	public void closeAndClearTokenInformation() {
		cache(context).edit().clear().commit();
		token = null;
		close();
	}

	public void close() {
		state = SessionState.CLOSED;
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** No login screen is ever started, so there is no result to take. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
