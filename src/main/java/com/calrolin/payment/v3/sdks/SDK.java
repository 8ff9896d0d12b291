/*
 * Starts several third-party ad and tracking libraries for an Android app from static state,
 * steered by manifest meta-data. initAll loads the ApplicationInfo once and starts each library
 * whose keys are present, keeping the Chartboost and MobileAppTracker handles in static fields.
 * The event and lifecycle methods forward to a library only when its handle is set or its switch
 * is on, so Chartboost and the tracker see nothing until initAll has run. Google Analytics is
 * switched by a string resource rather than meta-data, so its onStart and onStop calls do not
 * depend on initAll.
 */
package com.calrolin.payment.v3.sdks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.chartboost.sdk.Chartboost;
import com.facebook.Settings;
import com.fiksu.asotracking.FiksuTrackingManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.mobileapptracker.MobileAppTracker;
import com.tapjoy.TapjoyConnect;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.Futil;
import com.calrolin.payment.v3.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class SDK {	
	private static final String CHARTBOOST_APPID_KEY="337_CHARTBOOST_APPID"; 
	private static final String CHARTBOOST_APPKEY_KEY="337_CHARTBOOST_APPKEY";
	private static final String FACEBOOK_APPID_KEY="337_FACEBOOK_APPID";
	private static final String FIKSU_ON="337_FIKSU_ON";
	private static final String HASOFFERS_APPID_KEY="337_HASOFFERS_APPID";
	private static final String HASOFFERS_APPKEY_KEY="337_HASOFFERS_APPKEY";
	private static final String TAPJOY_APPID_KEY="337_TAPJOY_APPID";
	private static final String TAPJOY_APPKEY_KEY="337_TAPJOY_APPKEY";
	private static ApplicationInfo info=null;
	private static Context cont=null;
	static Chartboost chartboost=null;
	
	private static MobileAppTracker mobileAppTracker=null;
	private static boolean debug=false;
	
	/**
	 * Keeps one random id per install: the first call writes a new UUID into the app's files
	 * directory and later calls read that same file back. IO failures are thrown to the caller.
	 */
	private static String loadOrCreateClientId(Context context)
            throws IOException {
        File clientIdFile = new File(context.getFilesDir(),
                "ELEX337ANDROIDID");
        String clientId = null;
        if (clientIdFile.exists()) {
            clientId = Futil.readFile(clientIdFile);
        } else {
            clientId = UUID.randomUUID().toString();
            Futil.writeFile(clientIdFile, clientId);
        }
        
        return clientId;
    }
	
	
	/**
	 * Sends the purchase to the tracker if initHasoffers created it and to Fiksu if the manifest
	 * switch is on; with neither, only the log line runs.
	 */
	public static void Purchases(Context activity, String productId,double gross, String currencyCodeIso4217) {
		
		if (mobileAppTracker!=null) {
			mobileAppTracker.trackAction("purchase",gross,currencyCodeIso4217);	
		}
		
		if (isFiksuOn(activity)) {
			FiksuTrackingManager.uploadPurchaseEvent(activity, productId,gross, currencyCodeIso4217);	
		}
		
		L.d("Purchases action:"+System.currentTimeMillis());
	}
	
		
	
	/**
	 * Falls back to 0 when info isn't loaded, has no meta-data bundle or lacks the key, so a
	 * stored 0 looks the same as a missing one.
	 */
	private static long getIntFromMeta(String string) {
		if (info!=null&&info.metaData!=null&& info.metaData.containsKey(string)) {
			return info.metaData.getLong(string);
		}
		
		return 0;
	}
		
	public static MobileAppTracker getMobileAppTracker() {
		return mobileAppTracker;
	}
	private static String getStringFromMeta(String string) {
		if (info!=null&& info.metaData.containsKey(string)) {
			return info.metaData.getString(string);
		}
		
		return null;
	}
	
	public static void initAll(Context context){
		initAll(context,false);
	}
	/**
	 * info is cached: if the package lookup fails, the method returns before starting anything and
	 * a later call retries. Every call re-runs the starts below, and update decides whether the
	 * tracker records an update or an install.
	 */
	public static void initAll(Context context ,boolean update){
		if (info==null) {
			try {
				info=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				return;
			}
		}
		
		if (info!=null&&info.metaData!=null) {
			String appid=null;
			String appkey=null;
			
			appid=getStringFromMeta(TAPJOY_APPID_KEY);
			appkey=getStringFromMeta(TAPJOY_APPKEY_KEY);
			// Each library starts only when Cutil.checkNull returns false for all of its id and
			// key values.
			if (!Cutil.checkNull(new String[] {appid,appkey})) {
				initTapjoy(context,appid,appkey);	
			}			
			appid=getStringFromMeta(CHARTBOOST_APPID_KEY);
			appkey=getStringFromMeta(CHARTBOOST_APPKEY_KEY);
			if (!Cutil.checkNull(new String[] {appid,appkey})) {
				initChartboost(context,appid,appkey);	
			}
			
			appid=getStringFromMeta(FACEBOOK_APPID_KEY);
			if (!Cutil.checkNull(new String[]{appid})) {
				initFacebook(context,appid);	
			}			
			appid=getStringFromMeta(HASOFFERS_APPID_KEY);
			appkey=getStringFromMeta(HASOFFERS_APPKEY_KEY);
			if (!Cutil.checkNull(new String[] {appid,appkey})) {
				initHasoffers(context,appid,appkey,update);	
			}
			if (isFiksuOn(context)) {
				initFiksu(context);	
			}
			if (isGAon(context)) {
				initGA(context);	
			}
		}

		L.d("Init Finish:"+System.currentTimeMillis());		
	}
	
		
	public static void initChartboost(Context context,String appid,String appkey) {
		chartboost=Chartboost.sharedChartboost();
		// context must be an Activity or this cast throws ClassCastException; startSession then
		// runs in an AsyncTask so it stays off the caller's thread.
		final Activity activity=(Activity)context;
		chartboost.onCreate(activity,appid,appkey, null);
		new AsyncTask() {
	        
	        @Override
	        protected Object doInBackground(Object... params) {
	            chartboost.startSession();
	            return null;
	        }
	    }.execute(new Object[]{null});
		
		L.d("Chartboost init");
	}
	
	
	public static void initFacebook(Context context,String appId) {
		Settings.publishInstallAsync(context, appId);
		L.d("Facebook init appid:"+appId);
	}
	
	public static void initFiksu(Context context) {
		
		// Also needs an Activity context to reach the Application. A failure to load or save the
		// client id is logged, and Fiksu stays initialised without it.
		FiksuTrackingManager.initialize(((Activity)context).getApplication());
		try {
			String clientId=loadOrCreateClientId(context);
			if (!Cutil.checkNull(new String[]{clientId})) {
				FiksuTrackingManager.setClientId(context, clientId);
				L.d("Fiksu client id:"+clientId);
			}
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
			L.d("Can not get client id");
		}
		
		
		L.d("Fiksu init");
	}
	
	public static void initGA(Context context){
		EasyTracker.getInstance(context);
		L.d("GA init");
	}
	
	public static void initHasoffers(Context context, String appid,String appkey,boolean update){
		mobileAppTracker=new MobileAppTracker(context,appid,appkey);
		// debug is read only here, so setDebugMode must be called before initAll for duplicates
		// and debug mode to apply.
		if (debug) {
			mobileAppTracker.setAllowDuplicates(true);
			mobileAppTracker.setDebugMode(true);
		}
		try {
			// Any exception from the referrer lookup, including a failed Activity cast, is ignored
			// so install or update tracking still runs.
			mobileAppTracker.setEventReferrer(((Activity) context).getCallingPackage());
        	
       } catch (Exception e) {}
		
		if (update) {
			mobileAppTracker.trackUpdate();	
		}else {
			mobileAppTracker.trackInstall();	
		}

		
		L.d("Hasoffers init appid:"+appid);
	}
	
	public static void initTapjoy(Context context, String appid,String appkey){
		TapjoyConnect.requestTapjoyConnect(context,appid,appkey);
		L.d("Tapjoy init");
	}
	
	/**
	 * Only the exact value "on" turns Fiksu on; a missing key, any other text or unloaded info
	 * gives false. The context argument is not read.
	 */
	private static boolean isFiksuOn(Context context){
		boolean on=false;
		if (info!=null&&info.metaData!=null) {
			String value=info.metaData.getString(FIKSU_ON);
			if (value!=null) {
				if (value.equals("on")) {
					on=true;
				}
			} 
		}
		
		return on;
	}
	
	/**
	 * Checked on every call through the ga_trackingId string resource, so it does not depend on
	 * info being loaded.
	 */
	private  static boolean isGAon(Context context) {
		if (!Cutil.checkNull(new String[]{ClassUtil.getResourceString(context, "ga_trackingId")})) {
			return true;
		}else {
			return false;
		}
		
	}
	
	public static boolean onBackPressed() {
		if (chartboost!=null) {
			return chartboost.onBackPressed();
		}
		
		return false;
	}
	
	public static void onDestroy(Context context) {
		if (chartboost!=null) {
			chartboost.onDestroy((Activity) context);	
		}
		
		L.d("onDestroy");
		
	}
	
	public static void onStart(Context context) {
		if (chartboost!=null) {
			chartboost.onStart((Activity)context);
	        
		}
		if (isGAon(context)) {
			EasyTracker.getInstance(context).activityStart((Activity)context);	
		}
		
		
		L.d("OnStart");
	}
	
	public static void onStop(Context context) {
		if (chartboost!=null) {
			chartboost.onStop((Activity) context);	
			
		}
		if (isGAon(context)) {
			EasyTracker.getInstance(context).activityStop((Activity)context);
		}
		
		
		L.d("OnStop");
	}
	
	public static void registerAction(Context context) {
		registerAction(context,"");
	}
	public static void registerAction(Context activity, String method) {
		
		if (mobileAppTracker!=null) {
			mobileAppTracker.trackAction("registration");	
		}
		
		if (isFiksuOn(activity)) {
			FiksuTrackingManager.uploadRegistrationEvent(activity, method);	
		}
		
		L.d("register action:"+System.currentTimeMillis());
	}
	
	
	
	public static void setDebugMode(boolean debug) {
		SDK.debug = debug;
	}
}
