/*
 * Carries out the Facebook login in its own activity, which the login function starts when no
 * usable session exists. onCreate reuses an active or cached session if it is already open, and
 * otherwise opens one. After that, the status callback or onActivityResult stores the session in
 * FacebookContext.session, sends a LOGIN event and finishes. The static isActivityClosed flag
 * records whether finish has been called, so the callback does not call it again.
 */
package com.dalrolio.facebook.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

public class TranslucentActivity extends Activity {

	protected static boolean isActivityClosed = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on FacebookContext.Instance having been set by getFunctions; the layout is looked
		// up by name through the extension context.
		setContentView(FacebookContext.Instance.getResourceId("layout.activity_layer"));
		
		Session session = Session.getActiveSession();
		if(session == null)
		{
			Log.d("debug", "call openActiveSessionFromCache by TranslucentActivity");
			session = Session.openActiveSessionFromCache(this);
		}

		// A session that is not opened yet is opened here. The activity stays open until the
		// callback or onActivityResult runs.
		if(session == null || !session.isOpened())
		{
			Log.d("debug", "call openActiveSession");
			// Cleared before opening, so the status callback knows it still has to finish this
			// activity.
			isActivityClosed = false;
			Session.openActiveSession(this, true, callback);
		}
		else
		{
			if(session.isOpened())
			{
				Log.d("debug", "session isOpened, call dispatchStatusEventAsync");
				FacebookContext.session = session;
				isActivityClosed = true;
				FacebookExtension.dispatchStatusEventAsync("LOGIN", "SUCCESS");

				finish();
			}
		}
	}
	 
	/**
	 * Passes the login result to the session first, so that isOpened reflects it, then reports
	 * LOGIN SUCCESS or ERROR and always finishes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("debug", "FaceBook.Session.onActivityResult");
		Session session = Session.getActiveSession();
		if(session != null)
		{
			FacebookContext.session = session;
			session.onActivityResult(this, requestCode, resultCode, data);
			if(session.isOpened())
			{
				Log.d("debug", "session.isOpened");
				// dispatch LOGIN event
				FacebookExtension.dispatchStatusEventAsync("LOGIN", "SUCCESS");
			}
			else
			{
				FacebookExtension.dispatchStatusEventAsync("LOGIN", "ERROR");
			}
		}
		else
		{
			FacebookExtension.dispatchStatusEventAsync("LOGIN", "ERROR");
		}
	
		finish();
		isActivityClosed = true;
	}
	
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state,
                Exception exception) {
            if (exception != null) 
        	{
            	String strMsg = exception.getMessage();
				Log.d("debug", String.valueOf(exception.getMessage()));
				// dispatch error message
				FacebookExtension.dispatchStatusEventAsync("LOGIN", "ERROR:" + strMsg);
				if(!isActivityClosed)
				{
					finish();
					isActivityClosed = true;
				}

				FacebookExtension.dispatchStatusEventAsync("LOGIN", "ERROR");
        	}
         	else if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED)
         	{
         		Log.d("debug", "SessionState.OPENED");
         		FacebookContext.session = session;
         		if(!isActivityClosed)
 				{
        			finish();
        			isActivityClosed = true;
 				}
         		
 				FacebookExtension.dispatchStatusEventAsync("LOGIN", "SUCCESS");
         	}
        }
    };
}
