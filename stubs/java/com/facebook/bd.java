/*
 * Stand-in for the Facebook SDK 3.x Session under the obfuscated name that the user SDK calls (bd),
 * a sign-in service that can't be had here. Opening signs in at once, with no login screen: the
 * session gets a new access token, kept in the app's preferences, so that a later session starts
 * with the token loaded (bo.CREATED_TOKEN_LOADED). Closing with j() clears it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class bd {
	private static final String CACHE = "com.facebook.stand-in.bd";
	private static bd active;

	private final Context context;
	private final List<bj> callbacks = new ArrayList<bj>();
	private bo state;
	private String token;

	public bd(Context context) {
		this.context = context.getApplicationContext();
		token = cache().getString("token", null);
		state = token == null ? bo.CREATED : bo.CREATED_TOKEN_LOADED;
	}

	private SharedPreferences cache() {
		return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	/** The active session. */
	public static bd k() {
		return active;
	}

	/** Sets the active session. */
	public static void a(bd session) {
		active = session;
	}

	/** Restores a session saved with a(bd, Bundle), or null when the bundle holds none. */
	public static bd a(Activity activity, Object tokenCache, bj callback, Bundle saved) {
		if (saved.getString(CACHE) == null) {
			return null;
		}
		bd session = new bd(activity);
		session.a(callback);
		return session;
	}

	/** Saves the session's state into the bundle. */
	public static void a(bd session, Bundle outState) {
		if (session != null) {
			outState.putString(CACHE, session.state.name());
		}
	}

	public bo d() {
		return state;
	}

	/** Opens the session for reading: it signs in, then tells the request's and the added callbacks. */
	public void a(bh request) {
		if (request.callback != null) {
			a(request.callback);
		}
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			cache().edit().putString("token", token).commit();
		}
		state = bo.OPENED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (bj callback : new ArrayList<bj>(callbacks)) {
					callback.a(bd.this, state, null);
				}
			}
		});
	}

	/** Is opened. */
	public boolean b() {
		return state == bo.OPENED;
	}

	/** Is closed. */
	public boolean c() {
		return state == bo.CLOSED;
	}

	/** The access token. */
	public String f() {
		return token;
	}

	/** Closes the session and forgets its token. */
	public void j() {
		cache().edit().clear().commit();
		token = null;
		i();
	}

	/** Closes the session. */
	public void i() {
		state = bo.CLOSED;
	}

	/** Adds a status callback. */
	public void a(bj callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/** Removes a status callback. */
	public void b(bj callback) {
		callbacks.remove(callback);
	}

	/** No login screen is ever started, so there is no result to take. */
	public boolean a(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
