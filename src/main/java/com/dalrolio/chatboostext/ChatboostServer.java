/*
 * Holds the ad and install-tracking state behind one lazily created instance shared by every
 * ChatboostContext function. initChatboost sets up the Chartboost session and asks for an
 * interstitial at once, while initMobileAppTracker creates the tracker and records the install.
 * The two tracking methods do nothing until the tracker exists. The delegate approves every
 * request and display query and mostly logs, but it re-caches an interstitial on dismissal, which
 * relies on cb having been set by initChatboost.
 */
package com.dalrolio.chatboostext;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.mobileapptracker.MobileAppTracker;

public class ChatboostServer {

	private static final String TAG = "Chartboost";
	private static ChatboostServer _dbServer = null;
	private Chartboost cb;
	private MobileAppTracker mobileAppTracker;
	
	/**
	 * The activity passed on the first call is the one kept; later calls return the same instance
	 * and their argument is unused.
	 */
	public static ChatboostServer getInstance(Activity activity) {
		if (_dbServer == null) {
			_dbServer = new ChatboostServer(activity);
		}
		return _dbServer;
	}
	
	/**
	 * Every should-query answers true, so Chartboost may request and display interstitials and the
	 * more-apps page, including in the first session.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '"+location+"'?");
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '"+location+"'?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i(TAG, "INTERSTITIAL '"+location+"' CACHED");
        }

        @Override
        public void didFailToLoadInterstitial(String location) {
            Log.i(TAG, "INTERSTITIAL '"+location+"' REQUEST FAILED");
        }

        @Override
        public void didDismissInterstitial(String location) {
            // Requesting the same location again right after dismissal leaves a cached
            // interstitial ready for the next show.
            cb.cacheInterstitial(location);
            Log.i(TAG, "INTERSTITIAL '"+location+"' DISMISSED");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i(TAG, "INSTERSTITIAL '"+location+"' CLOSED");
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.i(TAG, "DID CLICK INTERSTITIAL '"+location+"'");
        }

        @Override
        public void didShowInterstitial(String location) {
            Log.i(TAG, "INTERSTITIAL '"+location+"' SHOWN");
        }

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return true;
        }

        @Override
        public boolean shouldRequestMoreApps() {
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps() {
            Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
            return true;
        }

        @Override
        public void didFailToLoadMoreApps() {
            Log.i(TAG, "MORE APPS REQUEST FAILED");
        }

        @Override
        public void didCacheMoreApps() {
            Log.i(TAG, "MORE APPS CACHED");
        }

        @Override
        public void didDismissMoreApps() {
            Log.i(TAG, "MORE APPS DISMISSED");
        }

        @Override
        public void didCloseMoreApps() {
            Log.i(TAG, "MORE APPS CLOSED");
        }

        @Override
        public void didClickMoreApps() {
            Log.i(TAG, "MORE APPS CLICKED");
        }

        @Override
        public void didShowMoreApps() {
            Log.i(TAG, "MORE APPS SHOWED");
        }

	};

	private Activity m_activity;
	public ChatboostServer(Activity activity) {
		this.m_activity = activity;
	}
	
	public void initChatboost(String appid, String appkey) {
		String appId = appid;
        String appSignature = appkey;
        
		// Steps run in SDK order: onCreate registers the activity, id, signature and delegate,
		// then the session starts, then an interstitial is shown at once.
		cb = Chartboost.sharedChartboost();
        cb.onCreate(m_activity, appId, appSignature, chartBoostDelegate);
        cb.startSession();
        
        cb.showInterstitial();

	}
	
	public void initMobileAppTracker(String advertiser_id, String advertiser_key, int debug_mode) {
		mobileAppTracker = new MobileAppTracker(m_activity, advertiser_id, advertiser_key);
		// Only the value 1 turns on debug mode, allows duplicate events and attaches a response
		// logger; any other value leaves the defaults.
		if (debug_mode == 1) {
			mobileAppTracker.setDebugMode(true);
			mobileAppTracker.setAllowDuplicates(true);
			ElexMATResponse res = new ElexMATResponse();
			mobileAppTracker.setMATResponse(res);
		}
		// The install is tracked every time this method runs, each time on a newly created
		// tracker.
		mobileAppTracker.trackInstall();
	}
	
	public void mobileAppTrackAction(String event_desc) {
		if (mobileAppTracker != null) {
			mobileAppTracker.trackAction(event_desc);
		}
	}
	
	public void mobileAppTrackPurchase(double cash_cnt, String cash_type) {
		// Records an action named purchase with the amount and type string; it is skipped silently
		// if initMobileAppTracker has not run.
		if (mobileAppTracker != null) {
			mobileAppTracker.trackAction("purchase", cash_cnt, cash_type);
		}
	}
	
}
