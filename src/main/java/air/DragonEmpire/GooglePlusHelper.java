package air.DragonEmpire;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.f;
import com.google.android.gms.plus.a.b.g;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Receives the client's callbacks through the h and i interfaces. All state lives in static fields
 * and one shared instance, so init must run before any static entry point.
 */
public class GooglePlusHelper implements	h,
											i {

	public static Cocos2dxActivity mActivity = null;
	public static GooglePlusHelper instance = null;
	private static com.google.android.gms.common.api.e mGoogleApiClient = null;
	public static void init(Cocos2dxActivity activity)
	{
		// Only the first activity passed is kept. Later calls reuse it but still replace the
		// instance and the client.
		if (mActivity == null)
		{
		    mActivity = activity;    
		}
		
		// The new instance is registered for both callback types, so callbacks update this
		// instance's flags and not those of any earlier one.
		instance = new GooglePlusHelper();
		mGoogleApiClient = new com.google.android.gms.common.api.g(mActivity)
	    .a((h) instance)
	    .a((i) instance)
	    .a(com.google.android.gms.plus.d.b, null)
	    .a(com.google.android.gms.plus.d.c)
	    .b();
	}
    public static final int RC_SIGN_IN = 0;
    private static final String TAG = "googleplus";


    private static final String DIALOG_PLAY_SERVICES_ERROR = "DIALOG_PLAY_SERVICES_ERROR";
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_SIGN_IN = 1;
    private static final int STATE_IN_PROGRESS = 2;

    private com.google.android.gms.common.a_2 mConnectionResult;

    private int mSignInError;

    private boolean mSignInClicked = false;

	private boolean mIntentInProgress;

	private int mSignInProgress;
    public static void GooglePlusLogin(){
    	
    	// This marks a user-started sign-in. onConnected and onConnectionFailed act on a result
    	// only while it is set, and then clear it.
    	instance.mSignInClicked = true;

    	if (mGoogleApiClient.c()) {
			com.google.android.gms.plus.a.b.a_2 currentPerson = com.google.android.gms.plus.d.f
						.a(mGoogleApiClient);
			if (currentPerson != null){
				String id = currentPerson.p();
				String nameshow = currentPerson.n();
				setGooglePlusIdAndName(id, nameshow);
				Log.d("id is " + id, "nameshow is " + nameshow);						
				instance.mSignInClicked = false;
			}else
			{
				 com.google.android.gms.plus.d.g.a(mGoogleApiClient);
				 mGoogleApiClient.b();
				 if(!mGoogleApiClient.d())
				 {
					 instance.resolveSignInError();
				 }
			}
		}
    	else
		{
    		if(!mGoogleApiClient.d())
    		{
    			instance.resolveSignInError();
    		}
		}
    	
    	
    }
    public static void GooglePlusSignOut(){
        com.google.android.gms.plus.d.g.a(mGoogleApiClient);
        mGoogleApiClient.b();
        mGoogleApiClient.a();
      
    }
    private static native void setGooglePlusIdAndName(String id, String name);
    private static native void connectGooglePlusFailed();

    public void connect (){
		
			mGoogleApiClient.a();

    }
    
    @Override
	public void onConnected(Bundle arg0) {
        // check if user info is available.
        com.google.android.gms.plus.a.b.a_2 currentPerson = com.google.android.gms.plus.d.f.a(mGoogleApiClient);
		if (currentPerson != null){
		
			if (mSignInClicked) {
				String id = currentPerson.p();
				g nameshow = currentPerson.t();
				setGooglePlusIdAndName(id, currentPerson.n());
				Log.d("id is "+id, "nameshow is "+ nameshow);
				mSignInClicked = false;
			}
		}
	}
		
	@Override
	public void onConnectionFailed(com.google.android.gms.common.a_2 result) {
		  // While a resolution intent is running, failures are ignored so that a second intent is
		  // not launched on top of it.
		  if (!mIntentInProgress) {
		    // Store the ConnectionResult for later usage
		    mConnectionResult = result;

		    // Without a user click the result is only stored, and the next GooglePlusLogin call
		    // uses it.
		    if (mSignInClicked) {
		    	resolveSignInError();
		    	mSignInClicked = false;
		    }
		  }
		
	}
	
	@Override
	public void onConnectionSuspended(int arg0) {

		// Exceptions from a() are printed and swallowed, so this callback never throws.
		try {
			mGoogleApiClient.a();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void resolveSignInError() {
		     
		    // With no stored result there is nothing to resolve, so a() is called directly.
		    if (mConnectionResult ==null) {
		      mGoogleApiClient.a();    
		    }else if (mConnectionResult.a()) {
		    	try {
			      // This is set before launching so failures are ignored until onActivityResult
			      // clears it. It is reset here if the launch throws.
			      mIntentInProgress = true;
			      // Request code 0 equals RC_SIGN_IN, which onActivityResult checks for.
			      mActivity.startIntentSenderForResult(mConnectionResult.c().getIntentSender(),0, null, 0, 0, 0);
			     
		        } catch (IntentSender.SendIntentException e) {
		        	mIntentInProgress = false;
		        	mGoogleApiClient.a();  
		        	
		        }
		      
		    } else {
		    	
		    	
		    	// The native side hears of the failure before either dialog branch runs.
		    	connectGooglePlusFailed();
		    	
		    	int errorCode = mConnectionResult.b();
				if(f.b(errorCode))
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
	
		  if (requestCode == RC_SIGN_IN) {
		    // This is cleared for every response code, so a cancelled resolution also lets later
		    // failures be handled.
		    mIntentInProgress = false;

		    if (!mGoogleApiClient.d()) {
		      mGoogleApiClient.a();
		    }
		  }
	}
		public void stop(){
	
		  if (mGoogleApiClient.c()) {
		    mGoogleApiClient.b();
		  }
		
	}
		public static String getSigndInUserName() {
			if (mGoogleApiClient.c()) {
				com.google.android.gms.plus.a.b.a_2 currentPerson = com.google.android.gms.plus.d.f
						.a(mGoogleApiClient);
				if (currentPerson != null) {

					g name = currentPerson.t();
					String nameshow = currentPerson.n();
					Log.d("get name  ", "nameshow is " + name);
					
					return nameshow;
				}
			}
			
			Log.d("no name", "no name");
			return "";
		}
		
		public static String getSigndInUserId() {
			if (mGoogleApiClient.c()) {
				com.google.android.gms.plus.a.b.a_2 currentPerson = com.google.android.gms.plus.d.f
						.a(mGoogleApiClient);
				if (currentPerson != null) {
					String id = currentPerson.p();
				
					Log.d("get id  ", "id is " + id);
					return id;
				}
			}
			Log.d("no id", "no id");
			return "";
		}
	

	
}
