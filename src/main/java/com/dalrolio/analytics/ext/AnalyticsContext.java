/*
 * Connects Google Analytics and SponsorPay calls to an Adobe AIR native extension: getFunctions
 * builds the name-to-function table the AIR side calls by name, and it also publishes this context
 * in the static Instance so the install-referrer receiver can send events back. Every tracking
 * function gets a Tracker through getTracker, which prefers the library's default tracker and
 * otherwise creates one from the static GA_APP_ID. For that reason setGoogleAnalyticsId is
 * expected to run before the send and set functions. Argument positions are fixed for each
 * function, and every function returns null.
 */
package com.dalrolio.analytics.ext;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dalrolio.chatboostext.FunctionHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsContext extends FREContext {

	public static final String TAG = "GoogleAnalyticsExtension";
	/**
	 * Reassigned each time getFunctions runs, so it points at the most recently initialized
	 * context; MyAnalyticsReceiver reads it.
	 */
	public static AnalyticsContext Instance = null;
	/**
	 * Stays null until setGoogleAnalyticsId runs; setIsAppInForeground checks it before touching
	 * EasyTracker.
	 */
	public static String GA_APP_ID  = null;


	@Override
	public void dispose() {

	}

	/**
	 * Returns the default tracker when the library already has one; only otherwise does it ask for
	 * a tracker keyed by GA_APP_ID, which may still be null at that point.
	 */
	public static Tracker getTracker(Context context) {
		GoogleAnalytics myInstance = GoogleAnalytics.getInstance(context);
		Tracker theTracker =  myInstance.getDefaultTracker();
		if (theTracker == null) {
			theTracker = myInstance.getTracker(GA_APP_ID);
			Log.d(TAG, "GoogleAnalytics.getTracker by " + GA_APP_ID);
		}
		return theTracker;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// Set here rather than in a constructor, so Instance is null until the AIR side requests
		// the function table.
		Instance = this;
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("initSponsorPay", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call initSponsorPay");

				Activity theActivity = context.getActivity();
				// Registers with SponsorPay using the activity that hosts the AIR runtime; this
				// function takes no arguments.
				SponsorPayAdvertiser.register(theActivity);

				Log.d("SponsorPay", "SponsorPayAdvertiser.register finish");
				return null;
			}
		});

		functionMap.put("setGoogleAnalyticsId", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call setGoogleAnalyticsId");

				// Expects the arguments in the order tracking id, app name, app version; the id is
				// stored before getTracker so that a newly created tracker uses it.
				GA_APP_ID = passedArgs[0].getAsString();

				Log.d(TAG, "set new GoogleAnalyticsId : " + GA_APP_ID);

				Tracker myTracker = getTracker(context.getActivity());

				// Gives EasyTracker the activity as its context, the only place here that does so,
				// ahead of the activityStart and activityStop calls in setIsAppInForeground.
				EasyTracker.getInstance().setContext(context.getActivity());
				Log.d(TAG, "init EasyTracker finish");

				// Name and version are read only when a tracker exists, so without a tracker the
				// second and third arguments are ignored.
				if (myTracker != null) {

					String appName = passedArgs[1].getAsString();
					String appVersion = passedArgs[2].getAsString();
					Log.d(TAG, "myTracker's AppId is "+myTracker.getAppId());
					myTracker.setAppName(appName);
					Log.d(TAG, "myTracker's appName is "+appName);
					myTracker.setAppVersion(appVersion);
					Log.d(TAG, "myTracker's appVersion is "+appVersion);
				}

				return null;
			}
		});


		functionMap.put("setIsAppInForeground", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call setIsAppInForeground");

				// Guards on GA_APP_ID alone, so foreground changes reported before
				// setGoogleAnalyticsId are dropped, not queued.
				if(GA_APP_ID == null )
				{
					Log.d(TAG, "Not call setGoogleAnalyticsId!!! do nothing at this.");
				}
				else
				{
					Activity theActivity = context.getActivity();
					boolean isForeground  = passedArgs[0].getAsBool();
					// true starts EasyTracker activity tracking for the hosting activity and false
					// stops it.
					if (isForeground) {
						EasyTracker.getInstance().activityStart(theActivity);
					} else {
						EasyTracker.getInstance().activityStop(theActivity);
					}
				}

				return null;

			}
		});


		functionMap.put("sendEvent", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call trackEvent");

				// Category, action and label are required; with fewer than three arguments the
				// function only logs a failure.
				if (passedArgs != null && passedArgs.length >= 3) {
					String strCategory = passedArgs[0].getAsString();
					String strAction = passedArgs[1].getAsString();
					String strLabel = passedArgs[2].getAsString();
					// Defaults to 1 when there is no fourth argument; a supplied int is widened to
					// long, so 250 stays 250.
					long nValue = 1;
					if (passedArgs.length >= 4) {
						nValue = passedArgs[3].getAsInt();
					}

					// The label may be empty, but an empty category or action skips sending
					// without any log.
					if (!TextUtils.isEmpty(strCategory) && !TextUtils.isEmpty(strAction)) {
						Tracker myTracker = getTracker(context.getActivity());
						if (myTracker != null) {
							myTracker.sendEvent(strCategory, strAction, strLabel, nValue);
							Log.d(TAG, "GoogleAnalytics.sendEvent:" + strCategory + "," + strAction + "," + strLabel + "," + nValue);
						}
					}

				} else {
					Log.d(TAG, "GoogleAnalytics.sendEvent fail: params error");
				}

				return null;
			}
		});



		functionMap.put("setCustomDimension", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call setCustomDimension");

				// Arguments are index, then value, read without a length check.
				int index = passedArgs[0].getAsInt();
				String value = passedArgs[1].getAsString();


				Tracker myTracker = getTracker(context.getActivity());

				if (myTracker != null) {
					myTracker.setCustomDimension(index,value);
					Log.d(TAG, "myTracker.setCustomDimension with: "+index+" , "+value);
				}

				return null;
			}
		});

		functionMap.put("setCustomMetric", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call setCustomMetric");

				int index = passedArgs[0].getAsInt();
				// The metric value arrives as an AIR int and is widened to the long the tracker
				// takes, so it stays within the int range.
				long value = passedArgs[1].getAsInt();


				Tracker myTracker = getTracker(context.getActivity());

				if (myTracker != null) {
					myTracker.setCustomMetric(index,value);
					Log.d(TAG, "myTracker.setCustomMetric with: "+index+" , "+value);
				}

				return null;
			}
		});


		functionMap.put("sendException", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call sendException");

				String description = passedArgs[0].getAsString();
				// Arguments are a description, then a fatal flag.
				boolean fatal = passedArgs[1].getAsBool();

				Tracker myTracker = getTracker(context.getActivity());

				if (myTracker != null) {
					myTracker.sendException(description, fatal);
					Log.d(TAG, "myTracker.sendException with: "+description+" , "+fatal);
				}

				return null;
			}
		});

		functionMap.put("sendSocial", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call sendSocial");

				// Argument order is network, action, target.
				String network = passedArgs[0].getAsString();
				String action = passedArgs[1].getAsString();
				String target = passedArgs[2].getAsString();

				Tracker myTracker = getTracker(context.getActivity());

				if (myTracker != null) {
					myTracker.sendSocial(network,action,target);
					Log.d(TAG, "myTracker.sendSocial with: "+network+" , "+action+" , "+target);
				}

				return null;
			}
		});


		functionMap.put("sendView", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call sendView");

				String appview = passedArgs[0].getAsString();

				Tracker myTracker = getTracker(context.getActivity());

				if (myTracker != null) {
					myTracker.sendView(appview);
					Log.d(TAG, "myTracker.sendView with: "+appview);
				}

				return null;
			}
		});

		functionMap.put("sendTiming", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {

				Log.d(TAG, "call sendTiming");

				String category = passedArgs[0].getAsString();
				// Argument order is category, interval in milliseconds, name, label; because the
				// interval is read as an int, it can be at most about 24.8 days.
				long intervalInMilliseconds = passedArgs[1].getAsInt();
				String name = passedArgs[2].getAsString();
				String label = passedArgs[3].getAsString();

				Tracker myTracker = getTracker(context.getActivity());

				if (myTracker != null) {
					myTracker.sendTiming(category,intervalInMilliseconds,name,label);
					Log.d(TAG, "myTracker.sendTiming with: "+category+" , "+intervalInMilliseconds+" , "+name+" , "+label);
				}

				return null;
			}
		});


		// A new map is built on every call, and every call also reassigns Instance.
		return functionMap;

	}

}
