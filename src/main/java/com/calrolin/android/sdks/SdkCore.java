/*
 * Starts a set of third-party ad and tracking SDKs from the app's manifest meta-data, then
 * forwards activity lifecycle, registration and purchase events to the ones that were started.
 * initAll loads the ApplicationInfo once into a static field and decides between install and
 * update from first-run markers. It then starts each SDK whose values are present. The Chartboost
 * and MobileAppTracker instances it creates stay in static fields, and the lifecycle and event
 * methods skip them while they are null. initAll should run before the other calls, because until
 * then cb and mobileAppTracker are null and the Fiksu check has no cached info to read.
 */
package com.calrolin.android.sdks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.chartboost.sdk.Chartboost;
import com.facebook.Settings;
import com.fiksu.asotracking.FiksuTrackingManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.mobileapptracker.MobileAppTracker;
import com.tapjoy.TapjoyConnect;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.FileUtil;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.android.utils.SharedPreferenceUtil;

import java.io.File;

public class SdkCore {
	private static final String pack="com.calrolin.android.sdks";
	/**
	 * Set by initAll; when true, initHasoffers allows duplicate events and turns on debug mode.
	 */
	private static boolean debug=false;
	/**
	 * Set to true when isFirstInit returns false, and never reset to false afterwards;
	 * initHasoffers uses it to choose trackUpdate over trackInstall.
	 */
	private static boolean update=false;
	/**
	 * Loaded by the first successful initAll and reused afterwards; getStringFromMeta and
	 * isFiksuOn read meta-data from it.
	 */
	private static ApplicationInfo info = null;
	/**
	 * Set at the end of initAll even when there is no meta-data, but stays false if the package
	 * lookup fails and initAll returns early.
	 */
	private static boolean initFinish = false;
	
	private static Chartboost cb = null;
	private static MobileAppTracker mobileAppTracker = null;

	// Tapjoy KEYS
	private static final String TAPJOY_APPID_KEY = "337_TAPJOY_APPID";
	private static final String TAPJOY_APPKEY_KEY = "337_TAPJOY_APPKEY";

	// CB KEYS
	private static final String CHARTBOOST_APPID_KEY = "337_CHARTBOOST_APPID";
	private static final String CHARTBOOST_APPKEY_KEY = "337_CHARTBOOST_APPKEY";

	// HASOFFERS KEYS
	private static final String HASOFFERS_APPID_KEY = "337_HASOFFERS_APPID";
	private static final String HASOFFERS_APPKEY_KEY = "337_HASOFFERS_APPKEY";

	// FB KEYS
	private static final String FACEBOOK_APPID_KEY = "337_FACEBOOK_APPID";
	
	// FIKSU
	private static final String FIKSU_ON = "337_FIKSU_ON";
	
	// first-run marker key
	private static final String ANDROIDID337 = "ELEX337ANDROIDID";
	
	public static void initAll(Context context){
		initAll(context, false);
	}

	public static void initAll(Context context,boolean debug) {
		// isFirstInit writes its markers on every call, so only the first initAll after a fresh
		// install can see true.
		if (!SdkCore.isFirstInit(context))  update=true;
		
		SdkCore.debug=debug;
		if (info == null)
			try {
				info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				L.e("init sdk error");
				return;
			}

		// Each SDK below is started only when Cutil.checkNull returns false for all of its values;
		// GA depends on a string resource instead of meta-data.
		if (info != null && info.metaData != null) {
			String tapjoyAppID = getStringFromMeta(TAPJOY_APPID_KEY);
			String tapjoyAppKey = getStringFromMeta(TAPJOY_APPKEY_KEY);
			if (!Cutil.checkNull(tapjoyAppID, tapjoyAppKey)) {
				initTapjoy(context, tapjoyAppID, tapjoyAppKey);
			}

			String chartboostAppID = getStringFromMeta(CHARTBOOST_APPID_KEY);
			String chartboostAppKey = getStringFromMeta(CHARTBOOST_APPKEY_KEY);
			if (!Cutil.checkNull(chartboostAppID, chartboostAppKey)) {
				initChartboost(context, chartboostAppID, chartboostAppKey);
			}

			String FacebookAppID = getStringFromMeta(FACEBOOK_APPID_KEY);
			if (!Cutil.checkNull(FacebookAppID)) {
				initFacebook(context, FacebookAppID);
			}
			
			String hasoffersAppID = getStringFromMeta(HASOFFERS_APPID_KEY);
			String hasoffersAppKey = getStringFromMeta(HASOFFERS_APPKEY_KEY);
			if (!Cutil.checkNull(hasoffersAppID,hasoffersAppKey)) {
				initHasoffers(context,hasoffersAppID,hasoffersAppKey,update);
			}
			
			if (isFiksuOn(context)) {
				initFiksu(context);
			}
			if (isGAon(context)) {
				initGA(context);
			}
		}
		
		initFinish = true;
		L.i("Init Finish:Time at:" + System.currentTimeMillis());

	}

	/**
	 * The context is cast to Activity, so it must be one; the shared instance is kept in cb so
	 * that onStart, onStop, onDestroy and onBackPressed can forward to it.
	 */
	public static void initChartboost(Context context, String chartboostAppID,
			String chartboostAppKey) {
		cb = Chartboost.sharedChartboost();
		cb.onCreate((Activity) context, chartboostAppID, chartboostAppKey, null);
		L.i("Chartboost init:" + chartboostAppID);
	}

	public static void initFacebook(Context context, String appid) {
		Settings.publishInstallAsync(context, appid);
		L.i("Facebook init appid:" + appid);
	}
	
	/**
	 * Needs an Activity, whose Application is handed to Fiksu.
	 */
	public static void initFiksu(Context context) {
		FiksuTrackingManager.initialize( ( (Activity) context ).getApplication() );
		L.i("Fiksu init");
	}
	public static void initGA(Context context) {
		EasyTracker.getInstance(context);
		L.i("GA init");
	}

	/**
	 * Setting the caller's package as event referrer sits in a try, so a failure there, including
	 * the Activity cast, is dropped and the install or update event is still tracked.
	 */
	public static void initHasoffers(Context context,
			String hasoffersAppID, String hasoffersAppKey,boolean update) {
		mobileAppTracker = new MobileAppTracker(context, hasoffersAppID, hasoffersAppKey);
		if(debug){
			mobileAppTracker.setAllowDuplicates(true);
			mobileAppTracker.setDebugMode(true);
		}
		try{
		mobileAppTracker.setEventReferrer(((Activity) context).getCallingPackage());
		}catch(Exception ex){}
		if(update)mobileAppTracker.trackUpdate();else mobileAppTracker.trackInstall();
		L.i("Hasoffers init:" + hasoffersAppID);
	}

	public static void initTapjoy(Context context, String tapjoyAppID,
			String tapjoyAppKey) {
		TapjoyConnect.requestTapjoyConnect(context, tapjoyAppID, tapjoyAppKey);
		L.i("Tapjoy init:" + tapjoyAppID);
	}
	
	/**
	 * Only info is checked here, so callers must already have checked that info.metaData is
	 * non-null; a missing key yields null.
	 */
	private static String getStringFromMeta(String key) {
		if (info == null)
			return null;
		if(info.metaData.containsKey(key))
			return info.metaData.getString(key);
		else
			return null;
	}
	
	/**
	 * Returns false when Chartboost was never started, leaving back handling to the caller.
	 */
	public static boolean onBackPressed() {
		if(cb!=null)return cb.onBackPressed();
		return false;
	}

	public static void onDestroy(Context context) {
		if(cb!=null)cb.onDestroy((Activity) context);
		L.i("SDK onDestroy");
	}

	/**
	 * Every start begins a Chartboost session and asks it to show an interstitial; whether GA is
	 * on is checked again on each call.
	 */
	public static void onStart(Context context) {
		if(cb!=null) {
			cb.onStart((Activity) context);
			cb.startSession();
			cb.showInterstitial();
		}
		if(isGAon(context)) {
			EasyTracker.getInstance(context).activityStart((Activity) context);
		}
		L.i("SDK OnStart");
	}

	public static void onStop(Context context) {
		if(cb!=null)cb.onStop((Activity) context);
		if(isGAon(context)) {
			EasyTracker.getInstance(context).activityStop((Activity) context);
		}
		L.i("SDK OnStop");
	}
	
	/**
	 * On only for the exact meta-data value "on"; a missing value or another case such as "ON"
	 * counts as off.
	 */
	private static boolean isFiksuOn(Context context) {
		boolean fiksuOn = false;
		if (info != null && info.metaData != null) {
			String fiksuvalue = info.metaData.getString(FIKSU_ON);
			if (fiksuvalue != null && fiksuvalue.equals("on")) {
				fiksuOn = true;
			}
		}
		return fiksuOn;
	}
	
	/**
	 * GA counts as on whenever the "ga_trackingId" string resource passes Cutil.checkNull; the
	 * resource is looked up again on every call.
	 */
	private static boolean isGAon(Context context) {
		boolean GAon = false;
		String gaTrackingID = ClassUtil.getResourceString(context, "ga_trackingId");
		if (!Cutil.checkNull(gaTrackingID)) {
			GAon = true;
		}
		return GAon;
	}

	// first init only when both the preference marker and the marker file were missing
	private static boolean isFirstInit(Context context) {
		// hasAndroidid is true when the preference marker was absent on entry; the marker is
		// written at once, so later calls see it.
		boolean hasAndroidid = false;
		boolean firstInit = false;
		String androidid = SharedPreferenceUtil.getStringParam(pack, context,ANDROIDID337);
		if (Cutil.checkNull(new String[]{androidid})) {
			SharedPreferenceUtil.saveStringParam(pack, context,ANDROIDID337,"first");
			hasAndroidid = true;
		}
		// The marker file lives in shared storage at
		// <storage>/mobile337/com.calrolin.android.sdks/<package>/firstdata. It can outlive the
		// preferences, so after a reinstall the missing preference alone still yields false, which
		// is reported as an update.
		File file = new File(FileUtil.getStorgePath(context) + "/mobile337/"
					+ pack + "/" + context.getPackageName() + "/" + "firstdata");
		if(!file.exists() || Cutil.checkNull(FileUtil.readFile(file.getAbsolutePath()))){
			if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
			FileUtil.writeFile(file.getAbsolutePath(), "first");
			// Example: if the preference is present but the file was deleted, hasAndroidid is
			// false, so the file is rewritten yet the result is still false and initAll treats the
			// run as an update.
			firstInit = hasAndroidid;
		}
		return firstInit;

	}
	
	public static boolean isInitFinish() {
		return SdkCore.initFinish;
	}
	
	/**
	 * Sends a registration with an empty method name.
	 */
	public static void registerAction(Context context){
		registerAction(context, "");
	}

	/**
	 * Sends a "purchase" action with revenue and currency to MobileAppTracker, and the same values
	 * plus contentId to Fiksu; each is skipped when it is not active.
	 */
	public static void Purchases(Context context,String contentId,double revenue, String currencyCode){
        if (mobileAppTracker != null) {
            mobileAppTracker.trackAction("purchase", revenue, currencyCode);
        }
        if(isFiksuOn(context)) {
        	FiksuTrackingManager.uploadPurchaseEvent(context,contentId,revenue, currencyCode);
       	}
        L.i("Purchases action:Time at"
        		+ System.currentTimeMillis());
	}
	
	public static void registerAction(Context context,String method){
        if (mobileAppTracker != null) {
            mobileAppTracker.trackAction("registration");
        }
        if(isFiksuOn(context)) {
        	FiksuTrackingManager.uploadRegistrationEvent(context,method);
       	}
        L.i("register action:Time at"
        		+ System.currentTimeMillis());
	}
	
	
	public static Chartboost getChartboost() {
		return cb;
	}
	
	public static MobileAppTracker getMobileAppTracker() {
		return mobileAppTracker;
	}
	
}
