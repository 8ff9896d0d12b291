package com.calrolin.android.user;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;

import java.util.Arrays;

public class FBlogin {
	private static Session.StatusCallback statusCallback = new FbSessionListener();// Facebook session Listener;
	static Activity main = null;
	private FBlogin() {
	}
	public static Session getSession(){
		return Session.getActiveSession();
	}
	/**
	 * Nothing is replaced if there already is an active session. Saved state is tried first, then a
	 * new Session is made and set as the active one.
	 */
	public static void init(Activity context,Bundle savedInstanceState) {
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(context, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(context);
			}
			Session.setActiveSession(session);
			// Only the CREATED_TOKEN_LOADED state triggers the immediate request here.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(context).setCallback(statusCallback).setPermissions(Arrays.asList("email")).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
			}
		}
	}
	public static void logout(Activity context){
		Session session = Session.getActiveSession();
		// This ensures an active session before onClickLogout, which does not check for null.
		if (session == null) {
			init(context,null);
		}
		onClickLogout();
	}
	public static void onClickLogin(Activity context) {
		main = context;
		Session session = Session.getActiveSession();
		if (session == null) {
			init(context,null);
			session = Session.getActiveSession();
		}
		// In the other branch a new Session replaces the active one, and the same request is
		// made on that.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(context).setCallback(statusCallback).setPermissions(Arrays.asList("email")).setDefaultAudience(SessionDefaultAudience.ONLY_ME).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
		} else {
			// start over with a fresh active session
			session = new Session(context);
			Session.setActiveSession(session);
			session.openForRead(new Session.OpenRequest(context).setCallback(statusCallback).setPermissions(Arrays.asList("email")).setDefaultAudience(SessionDefaultAudience.ONLY_ME).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
		}
	}
	protected static void onClickLogout() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			session.close();
		}
	}
	public static void onSaveInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}
	/**
	 * The callback is added on start and removed on stop. Both are skipped while there is no
	 * active session.
	 */
	public static void onStart() {
		if(Session.getActiveSession() != null)
		Session.getActiveSession().addCallback(statusCallback);
	}
	public static void onStop() {
		if(Session.getActiveSession() != null)
		Session.getActiveSession().removeCallback(statusCallback);
	}
}
