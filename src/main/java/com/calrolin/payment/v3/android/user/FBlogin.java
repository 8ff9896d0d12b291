/*
 * Wraps the Facebook SDK's active Session in static helpers that an activity calls for login,
 * logout and its lifecycle. init restores a session saved by onSaveInstanceState or creates a new
 * one, and opens it only when a cached token was loaded. onClickLogin records the calling activity
 * in main and opens a read session asking for the email permission, using a fresh session when the
 * current one is already opened or closed. Session state changes go to the one shared
 * statusCallback, which onStart and onStop attach and detach. logout does nothing while
 * Settings.isEnableTmpUser() is true.
 */
package com.calrolin.payment.v3.android.user;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.calrolin.payment.v3.Settings;

import java.util.Arrays;

public class FBlogin {
	/**
	 * All members are static, so the private constructor keeps the class from being instantiated.
	 */
	private FBlogin(){};
	
	private static final String FBURL = "https://web.payments.example/mobile/fblogin";
	/**
	 * One listener instance is passed to every open request and to onStart/onStop, so
	 * removeCallback detaches the same object that addCallback attached.
	 */
	private static Session.StatusCallback statusCallback = new FacebookSessionListener();
	/**
	 * Set by onClickLogin; FacebookSessionListener casts it to UserLoginPage after login, so only
	 * that activity should call onClickLogin.
	 */
	static Activity main = null;
	
	   public static  Session getSession() {
	        return Session.getActiveSession();
	    }
	   /**
	    * Acts only when no active session exists; an existing session is left as it is.
	    */
	   public static void init(Activity activity, Bundle savedInstanceState) {
		   com.facebook.Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
	        Session session = Session.getActiveSession();

	        if (session == null) {
	            if (savedInstanceState != null) {
	                session = Session.restoreSession(activity, null, statusCallback, savedInstanceState);
	            }
	            if (session == null) {
	                session = new Session(activity);
	            }
	            // Made active before opening so the callback and later getActiveSession calls see
	            // this session.
	            Session.setActiveSession(session);
	            // Only a session that found a cached token is opened here, so no login screen
	            // appears from init alone.
	            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
	                session.openForRead(new Session.OpenRequest(activity)
	                        .setCallback(statusCallback)
	                        .setPermissions(Arrays.asList("email"))
	                        .setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
	               
	            }
	        }

	       
	    }
	   
	
	   /**
	    * onClickLogout reads the active session without a null check, so init supplies one first
	    * when none exists.
	    */
	   public static void logout(Activity act){
		   if(!Settings.isEnableTmpUser()){
			   Session session = Session.getActiveSession();
			   if ( session == null) {
				   init(act,null);
			   }
			   onClickLogout();
		   }
	   }
	   
	   public static void onClickLogin(Activity activity) {
		   			main = activity;
		            Session session = Session.getActiveSession();

		            // init can leave a session that is created but not opened; that session takes
		            // the else branch below.
		            if (session == null) {
		                init(activity,null);
		                session = Session.getActiveSession();
		            }

		            // an already opened or closed session is replaced by a new one
		            if (session.isOpened()||session.isClosed()) {
		            	Session session_tmp = new Session(activity);
		            	Session.setActiveSession(session_tmp);
		            	  session_tmp.openForRead(new Session.OpenRequest(activity)
	                      .setCallback(statusCallback)
	                      .setPermissions(Arrays.asList("email"))
	                      .setDefaultAudience(SessionDefaultAudience.ONLY_ME)
	                      .setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
		            	
		            } else {
		            	 session.openForRead(new Session.OpenRequest(activity)
		                 .setCallback(statusCallback)
		                 .setPermissions(Arrays.asList("email"))
		                 .setDefaultAudience(SessionDefaultAudience.ONLY_ME)
		                 .setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
		            }
	   }
	   
	    /**
	     * Clearing the token information removes the cached token, so the next init no longer sees
	     * CREATED_TOKEN_LOADED and does not reopen the session on its own.
	     */
	    protected static  void onClickLogout() {
	        Session session = Session.getActiveSession();
	        if (!session.isClosed()) {
	            session.closeAndClearTokenInformation();
	            session.close();
	        }
	    }
	    
	    /**
	     * Pairs with the restoreSession call in init, which reads this bundle back.
	     */
	    public static void onSaveInstanceState(Bundle outState) {
	        Session.saveSession(Session.getActiveSession(), outState);
	    }
	    
	    
	    @SuppressWarnings("deprecation")
		public static void onStart(){
	    	    if (Session.getActiveSession()!=null) {
	                Session.getActiveSession().addCallback(statusCallback);
	    	    }
	    }
	    
	    @SuppressWarnings("deprecation")
		public static void onStop(){
	    	    if (Session.getActiveSession()!=null) {
	                Session.getActiveSession().removeCallback(statusCallback);
	    	    }
	    }
}
