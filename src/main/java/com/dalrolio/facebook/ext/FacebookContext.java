/*
 * Exposes the Facebook login, profile, friends and request-dialog functions to the AIR runtime,
 * and reports their outcomes as status events through FacebookExtension rather than as return
 * values. All functions share the static session field, and each one that needs it first falls
 * back to Session.getActiveSession. When no usable session exists, login hands off to
 * TranslucentActivity. getFunctions also publishes this context in Instance, which
 * TranslucentActivity reads to find its layout. Graph requests run asynchronously, and their
 * callbacks turn the response into a JSON string that is empty when no data came back.
 */
package com.dalrolio.facebook.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookContext extends FREContext {

	public static final String TAG = "FacebookExtension";
	/**
	 * Set by getFunctions and read by TranslucentActivity for its resource lookup.
	 */
	public static FacebookContext Instance = null;
	/**
	 * Shared with TranslucentActivity, which stores the session here once it opens; logout resets
	 * it to null.
	 */
	public static Session session = null;
	
	@Override
	public void dispose() {
		Log.d("debug", "stopSession");
	}
	
	/**
	 * Callback for the me/friends request; the FRIENDS event carries the response JSON, or an
	 * empty string when the response has no graph data.
	 */
	private Request.Callback friendsRequest = new Request.Callback() {
		public void onCompleted(Response response) {
			String strResult = getJsonFromResponse(response);
			Log.d("debug", "friendsAsync:" + strResult);
			// dispatch event
			FacebookExtension.dispatchStatusEventAsync("FRIENDS", strResult);

		}
	};
	/**
	 * Callback for the me request; it sends the profile JSON as an ME event under the same
	 * empty-string rule.
	 */
	private Request.Callback myselfRequest = new Request.Callback() {
		public void onCompleted(Response response) {
			String strResult = getJsonFromResponse(response);
			Log.d("debug", "myselfAsync:" + strResult);
			// dispatch event
			FacebookExtension.dispatchStatusEventAsync("ME", strResult);

		}
	};
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Instance = this;
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		
		functionMap.put("initAppId", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;
				Log.d("debug", "call initAppId");
				String applicationId = passedArgs[0].getAsString();
				Utility.setApplicationId(applicationId);
				Settings.publishInstallAsync(context.getActivity(), applicationId);
				return result;
			}
		});

		functionMap.put("isLogined", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;

				Log.d("debug", "call isLogined");

				// A cached session that has closed is replaced by the active one, so a login
				// completed in TranslucentActivity is picked up here.
				if(session == null || session.isClosed())
				{
					session = Session.getActiveSession();
				}
				
				// If creating the boolean fails, the error is logged and null is returned rather
				// than false.
				try {
					if(session != null && !session.isClosed())
						result = FREObject.newObject(true);
					else
						result = FREObject.newObject(false);

				} catch (Exception e) {
					e.printStackTrace();
					Log.d("debug", String.valueOf(e.getMessage()));
				}
				

				return result;
			}
		});
		
		functionMap.put("login", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;

				Log.d("debug", "call login");

				Activity theActivity = context.getActivity();
				
				// Unlike isLogined, a closed cached session is not replaced here, so a closed
				// session always leads to the login activity.
				if(session == null)
				{
					Log.d("debug", "call getActiveSession");
					session = Session.getActiveSession();
				}

				// Without a usable session, the login is left to TranslucentActivity, which sends
				// the LOGIN event itself; otherwise success is reported at once. Either way this
				// returns null, so the outcome arrives only as an event.
				if(session == null || session.isClosed())
				{
					Log.d("debug", "call TranslucentActivity");
					Intent _intent = new Intent();
					_intent.setClass(theActivity, TranslucentActivity.class);
					theActivity.startActivity(_intent);
				}
				else
				{
					Log.d("debug", "LOGIN SUCCESS");
					FacebookExtension.dispatchStatusEventAsync("LOGIN", "SUCCESS");
				}
				
				return result;
			}
		});

		functionMap.put("logout", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;
				Log.d("debug", "call logout");
				if(session == null)
				{
					session = Session.getActiveSession();
				}
				
				// Only an opened session has its token cleared; in every case the cached session
				// is dropped and LOGOUT SUCCESS is sent.
				if(session != null && session.isOpened())
				{
					session.closeAndClearTokenInformation();
				}
				
				session = null;
				FacebookExtension.dispatchStatusEventAsync("LOGOUT", "SUCCESS");
				
				return result;
			}
		});
		
		functionMap.put("getMyselfAsync", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;
				Log.d("debug", "call getMyselfAsync");
				
				if(session == null)
				{
					session = Session.getActiveSession();
				}
				
				if(session != null && session.isOpened())
				{
					Request myselfRequest = new Request(session, "me", null, HttpMethod.GET, null);
					myselfRequest.setCallback(FacebookContext.this.myselfRequest);
					myselfRequest.executeAsync();
				}
				else
				{
					// Without an opened session, no request is made and an ERROR event is sent
					// instead.
					Log.d("debug", "session is null.");
					// dispatch error message
					FacebookExtension.dispatchStatusEventAsync("ERROR", "(session == null)");

				}
				return result;
			}
		});
		
		functionMap.put("getFriendsAsync", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;
				Log.d("debug", "call getFriendsAsync");
				
				if(session == null)
				{
					session = Session.getActiveSession();
				}
				
				if(session != null && session.isOpened())
				{
					// make request to the /me/friends API
					Bundle params = null;
					// With at least two arguments, they are read as offset and limit, and an
					// offset of 0 marks the first page, so GETFRIENDS START is sent only then. For
					// example, offset 0 with limit 25 sends START, while offset 25 does not.
					if(passedArgs.length >=2)
					{
						params = new Bundle();
						int nOffset = passedArgs[0].getAsInt();
						params.putInt("offset", nOffset);
						int nLimit = passedArgs[1].getAsInt();
						params.putInt("limit", nLimit);
						if(0 == nOffset )
						{
							FacebookExtension.dispatchStatusEventAsync("GETFRIENDS", "START");
						}
					}
					
					// Four or more arguments add parallel key and value arrays as extra string
					// parameters; params is never null here, because this branch implies the
					// paging branch ran.
					if(passedArgs.length >= 4)
					{
						FREArray key_array = (FREArray) passedArgs[2];
						FREArray value_array = (FREArray) passedArgs[3];
						
						try{
							long arrayLength = key_array.getLength();
							// The key array sets the length; if the value array is shorter, the
							// failing read is logged and the pairs added before it are kept.
							for(long index = 0; index < arrayLength; index++)
							{
								FREObject freKey = key_array.getObjectAt(index);
								String strKey = freKey.getAsString();
								
								FREObject freValue = value_array.getObjectAt(index);
								String strValue = freValue.getAsString();
								
								params.putString(strKey, strValue);
							}
						}
						catch(Exception e)
						{
							Log.d("debug", "getFriends with ERROR - " + e.getMessage());
						}
					}
					
					// params stays null when fewer than two arguments are given, so the request
					// then carries no paging parameters.
					Request friendsRequest = new Request(session, "me/friends", params, HttpMethod.GET, null);
					friendsRequest.setCallback(FacebookContext.this.friendsRequest);
					friendsRequest.executeAsync();
				}
				else
				{
					Log.d("debug", "session is null.");
					// dispatch error message
					FacebookExtension.dispatchStatusEventAsync("ERROR", "(session == null)");

				}
				
				return result;
			}
		});
		
		functionMap.put("sendRequests", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				FREObject result = null;
				Log.d("debug", "call sendRequests");
				
				if(session == null)
				{
					session = Session.getActiveSession();
				}

				if(session != null && session.isOpened())
				{
					// The message is the first argument and is always set; the title and recipient
					// are read only when three or more arguments are given.
					String strMessage = passedArgs[0].getAsString();
					WebDialog.RequestsDialogBuilder dlg = new WebDialog.RequestsDialogBuilder(context.getActivity(), session);
					dlg.setMessage(strMessage);
					
					if(passedArgs.length >= 3)
					{
						String strTitle = passedArgs[1].getAsString();
						// An empty string skips the setting, so callers can pass a recipient
						// without a title, or a title without a recipient.
						if(strTitle.length() > 0)
						{
							dlg.setTitle(strTitle);
						}
						
						String strDest = passedArgs[2].getAsString();
						if(strDest.length() > 0)
						{
							dlg.setTo(strDest);
							Log.d("debug", "send to " + strDest + ", with " + strMessage);
						}
					}
					
					// Maps the dialog outcome to a REQUEST event: a cancellation or a missing
					// request id both report Request cancelled, any other error reports Network
					// Error, and a returned id reports SUCCESS.
					dlg.setOnCompleteListener(new WebDialog.OnCompleteListener() {                    
		                 @Override
		                 public void onComplete(Bundle values, FacebookException error) {
		                	 if (error != null) { 
		                		 if (error instanceof FacebookOperationCanceledException) 
		                		 { 
		                			 FacebookExtension.dispatchStatusEventAsync("REQUEST", "Request cancelled");
		                		 }
		                		 else 
		                		 { 
		                			 FacebookExtension.dispatchStatusEventAsync("REQUEST", "Network Error");
		                		 } 
		                	 }
		                	 else
		                	 {
		                		 final String requestId = values.getString("request");
		                		 if (requestId != null) 
		                		 { 
		                			 FacebookExtension.dispatchStatusEventAsync("REQUEST", "SUCCESS");
		                		 }
		                		 else 
		                		 { 
		                			 FacebookExtension.dispatchStatusEventAsync("REQUEST", "Request cancelled");
		                		 } 
		                	 }                                         
		                 }
					});
					
					Log.d("debug", "start build request dialog");
					WebDialog ui = dlg.build();
					ui.show();
					Log.d("debug", "show request dialog");
				}
				else
				{
					Log.d("debug", "session is null.");
					// dispatch error message
					FacebookExtension.dispatchStatusEventAsync("ERROR", "(session == null)");

				}
				
				return result;
			}
		});
		
		return functionMap;
	}

	private static String getJsonFromResponse(Response response)
	{
		// Starts empty, so a missing response, graph object or inner JSON all yield an empty
		// string rather than null.
		String strResult = "";
		if (response != null)
		{
			GraphObject obj = response.getGraphObject();
			if (obj != null)
			{
				JSONObject jsonResult = obj.getInnerJSONObject();
				if (jsonResult != null)
					strResult = jsonResult.toString();
			}
		}
		
		return strResult;
	}
}
