/*
 * Wraps a Google API client for Plus sign-in from a Cocos2d-x activity and reports the signed-in
 * user's id and display name to native code. GooglePlusLogin reads the person at once when the
 * client is connected; otherwise it goes through resolveSignInError. That method connects,
 * launches a resolution screen, or reports failure, depending on the last stored ConnectionResult.
 * onConnectionFailed stores that result, and onActivityResult with RC_SIGN_IN ends a resolution
 * and reconnects. mSignInClicked marks a sign-in the user asked for, so onConnected reports the
 * person only in that case.
 */
package air.DragonEmpire;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Receives the client's connection callbacks and failures. All state lives in static fields
 * and one shared instance, so init must run before any static entry point.
 */
public class GooglePlusHelper implements	GoogleApiClient.ConnectionCallbacks,
											GoogleApiClient.OnConnectionFailedListener {

	public static Cocos2dxActivity mActivity = null;
	public static GooglePlusHelper instance = null;
	private static GoogleApiClient mGoogleApiClient = null;
	public static void init(Cocos2dxActivity activity)
	{
		// mActivity keeps the first activity ever passed; later calls still rebuild the instance
		// and client around that first activity.
		if (mActivity == null)
		{
		    mActivity = activity;    
		}
		
		// Each call replaces the instance and client, so mSignInClicked, mIntentInProgress and the
		// stored ConnectionResult start fresh.
		instance = new GooglePlusHelper();
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
	    .addConnectionCallbacks(instance)
	    .addOnConnectionFailedListener(instance)
	    .addApi(Plus.API, null)
	    .addScope(Plus.SCOPE_PLUS_LOGIN)
	    .build();
	}
    public static final int RC_SIGN_IN = 0;
    private static final String TAG = "googleplus";


    private static final String DIALOG_PLAY_SERVICES_ERROR = "DIALOG_PLAY_SERVICES_ERROR";
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_SIGN_IN = 1;
    private static final int STATE_IN_PROGRESS = 2;

    /**
     * Last failure seen by onConnectionFailed; resolveSignInError reads it to choose between a
     * plain connect, a resolution screen, or reporting failure.
     */
    private ConnectionResult mConnectionResult;

    private int mSignInError;

    private boolean mSignInClicked = false;

	/**
	 * True while a resolution screen is open; onConnectionFailed ignores failures then, and
	 * onActivityResult or a failed send clears it.
	 */
	private boolean mIntentInProgress;

	private int mSignInProgress;
    public static void GooglePlusLogin(){
    	
    	// Set first so that a later onConnected or onConnectionFailed knows this sign-in was asked
    	// for.
    	instance.mSignInClicked = true;

    	if (mGoogleApiClient.isConnected()) {
			Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
			if (currentPerson != null){
				String id = currentPerson.getId();
				String nameshow = currentPerson.getDisplayName();
				setGooglePlusIdAndName(id, nameshow);
				Log.d("id is " + id, "nameshow is " + nameshow);						
				instance.mSignInClicked = false;
			}else
			{
				 // Connected but with no person: the default account is cleared and the client
				 // dropped, then sign-in is resolved again from the stored result.
				 Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
				 mGoogleApiClient.disconnect();
				 if(!mGoogleApiClient.isConnecting())
				 {
					 instance.resolveSignInError();
				 }
			}
		}
    	else
		{
    		// If a connect is already under way, its callback finishes the sign-in, since
    		// mSignInClicked is now set.
    		if(!mGoogleApiClient.isConnecting())
    		{
    			instance.resolveSignInError();
    		}
		}
    	
    	
    }
    public static void GooglePlusSignOut(){
        // Clears the account and reconnects at once; onConnected reports a person afterwards only
        // if mSignInClicked is still set.
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        mGoogleApiClient.disconnect();
        mGoogleApiClient.connect();
      
    }
    private static native void setGooglePlusIdAndName(String id, String name);
    private static native void connectGooglePlusFailed();

    public void connect (){
		
			mGoogleApiClient.connect();

    }
    
    @Override
	public void onConnected(Bundle arg0) {
        // check if user info is available.
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		// The person is reported only for a requested sign-in, and the flag is cleared so a later
		// reconnect does not report it again.
		if (currentPerson != null){
		
			if (mSignInClicked) {
				String id = currentPerson.getId();
				Person.Name nameshow = currentPerson.getName();
				setGooglePlusIdAndName(id, currentPerson.getDisplayName());
				Log.d("id is "+id, "nameshow is "+ nameshow);
				mSignInClicked = false;
			}
		}
	}
		
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		  // Failures while a resolution screen is open are dropped, so the stored result is not
		  // replaced and no second screen is launched.
		  if (!mIntentInProgress) {
		    // Store the ConnectionResult for later usage
		    mConnectionResult = result;

		    // Without a pending request the result is only stored; the next GooglePlusLogin
		    // resolves it.
		    if (mSignInClicked) {
		    	resolveSignInError();
		    	mSignInClicked = false;
		    }
		  }
		
	}
	
	@Override
	public void onConnectionSuspended(int arg0) {

		// Exceptions from connect() are printed and swallowed, so this callback never throws.
		try {
			mGoogleApiClient.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void resolveSignInError() {
		     
		    // With no stored result there is nothing to resolve, so connect() is called directly.
		    if (mConnectionResult ==null) {
		      mGoogleApiClient.connect();    
		    }else if (mConnectionResult.hasResolution()) {
		    	try {
			      // The flag is set before launching so failures arriving meanwhile are ignored;
			      // if sending fails it is cleared and a plain connect is tried instead.
			      mIntentInProgress = true;
			      // onActivityResult checks for the request code RC_SIGN_IN.
			      mActivity.startIntentSenderForResult(mConnectionResult.getResolution().getIntentSender(),RC_SIGN_IN, null, 0, 0, 0);
			     
		        } catch (IntentSender.SendIntentException e) {
		        	mIntentInProgress = false;
		        	mGoogleApiClient.connect();  
		        	
		        }
		      
		    } else {
		    	
		    	
		    	// Native code learns of the failure before any dialog appears.
		    	connectGooglePlusFailed();
		    	
		    	int errorCode = mConnectionResult.getErrorCode();
				// User-recoverable codes open DialogShowActivity as a new task with the error code
				// and show=true; other codes get a plain message dialog.
				if(GooglePlayServicesUtil.isUserRecoverableError(errorCode))
				{
					
					Intent i = new Intent();
					i.setClass(mActivity, DialogShowActivity.class);
					i.putExtra("errorcode", errorCode);
					i.putExtra("show", true);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivity(i);
					
					mSignInClicked = false;
				}else
				{
					mActivity.showDialog("", "Google Play services is not available.");
				}
		    }
		  }
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	
		  // Only the RC_SIGN_IN result is handled: it ends the in-progress state and reconnects
		  // unless a connect is already running.
		  if (requestCode == RC_SIGN_IN) {
		    mIntentInProgress = false;

		    if (!mGoogleApiClient.isConnecting()) {
		      mGoogleApiClient.connect();
		    }
		  }
	}
		public void stop(){
	
		  // A client that is still connecting is left alone here.
		  if (mGoogleApiClient.isConnected()) {
		    mGoogleApiClient.disconnect();
		  }
		
	}
		public static String getSigndInUserName() {
			// Returns the current person's display name, or "" when not connected or no person is
			// available.
			if (mGoogleApiClient.isConnected()) {
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				if (currentPerson != null) {

					Person.Name name = currentPerson.getName();
					String nameshow = currentPerson.getDisplayName();
					Log.d("get name  ", "nameshow is " + name);
					
					return nameshow;
				}
			}
			
			Log.d("no name", "no name");
			return "";
		}
		
		public static String getSigndInUserId() {
			// Returns the current person's id, or "" when not connected or no person is available.
			if (mGoogleApiClient.isConnected()) {
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				if (currentPerson != null) {
					String id = currentPerson.getId();
				
					Log.d("get id  ", "id is " + id);
					return id;
				}
			}
			Log.d("no id", "no id");
			return "";
		}
	

	
}
