/*
 * Handles the Play Store install-referrer broadcast: it URL-decodes the referrer extra, stores it
 * in a static field and in system settings, then passes the same intent on in separate try blocks.
 * The stored referrer drives a background tracking GET when it carries a guid parameter, decides
 * whether the SponsorPay receiver is called, and is finally pushed to the AIR side through
 * AnalyticsContext.Instance. Each stage catches and logs its own exceptions, so a failure in one
 * does not stop the later ones. A missing or undecodable referrer returns from the whole method
 * before any of the later stages.
 */
package com.dalrolio.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.dalrolio.analytics.ext.AnalyticsContext;
import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.sponsorpay.sdk.android.advertiser.InstallReferrerReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class MyAnalyticsReceiver extends BroadcastReceiver {

	private static final String INSTALL_ACTION = "com.android.vending.INSTALL_REFERRER";

	/** Tag for debug message */
	private static final String TAG = "debug";

	/**
	 * Static, so it outlives a single onReceive call; it is set only after a non-empty decode and
	 * is read by airpushHandle and the later stages.
	 */
	private static String currentAdReffer= null;

	public void onReceive(Context context, Intent intent) {

		try
		{
			String strAction = intent.getAction();
			// Any other action returns from the whole method, so none of the later stages runs.
			if (!INSTALL_ACTION.equals(strAction)){
				return;
			}

			String refStr  = intent.getStringExtra("referrer");

			if (refStr  == null || refStr.length() <=0)
			{
				return ;
			}

			Log.d(TAG, "getStringExtra="+refStr);

			String referrer  ;
			try
			{
				// Decoding turns utm_source%3Dx%26guid%3D42 into utm_source=x&guid=42, the form
				// split on & and = in airpushHandle; a malformed escape throws and ends onReceive.
				referrer = java.net.URLDecoder.decode(refStr,"utf-8");
			}catch(Exception ex)
			{
				Log.d(TAG, String.valueOf(ex.getMessage()));
				return;

			}

			Log.d(TAG, "decode referrer="+referrer);
			if (referrer == null || referrer.length() <=0)
			{
				return;
			}

			currentAdReffer = referrer;
			// Stores the decoded referrer in system settings under the key AnalyticsCOC; if this
			// throws, the outer catch logs it and airpushHandle is skipped, but the later stages
			// still run.
			Settings.System.putString(context.getContentResolver(), "AnalyticsCOC", currentAdReffer);

			airpushHandle();

		}catch(Exception ex)
		{
			Log.d(TAG, String.valueOf(ex.getMessage()));
		}

		// 2. GoogleAnalytics
		try {
			// Hands the unchanged intent to the Google Analytics campaign receiver, whatever the
			// referrer contains.
			CampaignTrackingReceiver  google = new CampaignTrackingReceiver();
			google.onReceive(context, intent);
			Log.d(TAG, "GoogleAnalytics.onReceive finish");
		} catch (Exception ex) {
			Log.d(TAG, String.valueOf(ex.getMessage()));
		}

		//3. SponsorPay
		try {

			// Forwarded when the referrer mentions "sponsorpay" anywhere.
			if (currentAdReffer != null && currentAdReffer.indexOf("sponsorpay") >= 0)
			{
				InstallReferrerReceiver sponsorpay  = new InstallReferrerReceiver();
				sponsorpay.onReceive(context, intent);

				Log.d(TAG, "SponsorPayAdvertiser.onReceive finish");
			}
		} catch (Exception ex) {
			Log.d(TAG, String.valueOf(ex.getMessage()));
		}

		//5. onAnalyticsReceive
		try {
			// No event is dispatched while no referrer has been stored.
			if (currentAdReffer == null)
			{
				return;
			}

			// Instance is set only after the AIR runtime has built an AnalyticsContext and asked
			// for its functions; until then the referrer is only logged.
			if (AnalyticsContext.Instance != null)
			{
				AnalyticsContext.Instance.dispatchStatusEventAsync("onAnalyticsReceive", currentAdReffer);
			}
			else
			{
				Log.d(TAG, "AnalyticsContext is null");
			}
			Log.d(TAG, "App install by " + currentAdReffer);
		} catch (Exception ex) {
			Log.d(TAG, String.valueOf(ex.getMessage()));
		}
	}


	private String guid = null;
	/**
	 * Parses the static referrer as an ampersand-separated query and, if it holds a non-empty guid
	 * value, sends one GET on a new thread so onReceive does not wait for the network.
	 */
	private void airpushHandle()
	{
		Log.d("airpush", "start with "+currentAdReffer);

		// The substring test is only a quick filter: myguid=5 passes it, but the map then has the
		// key myguid and no guid, so no request is made.
		if (currentAdReffer.indexOf("guid=") >= 0 )
		{
			Log.d("airpush", "split start");
			//split reffer into HashMap
			HashMap<String, String> referralParams = new HashMap<String, String>();
			String[] params = currentAdReffer.split("&");
			
			for (String s : params) {
				String[] pair = s.split("=");
				// Each piece is split on every =, so flag maps to an empty string and a=b=c keeps
				// only b; a later duplicate key overwrites an earlier one.
				referralParams.put(pair[0], pair.length > 1 ? pair[1] : "");
			}

			//do thread for guid
			guid = referralParams.get("guid");
			if (guid != null && guid.length() >0)
			{
				// The runnable reads the guid instance field when it runs, not a value captured at
				// this point.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Log.d("airpush", "Thread.run");
							HttpClient httpclient = new DefaultHttpClient();
							HttpGet httpsender = null;
							
							httpsender = new HttpGet("http://api.airpush.com/track/?guid="+guid);
							int timeoutSocket = 10000;
							// Connecting may take up to 15 s and each socket read up to 10 s
							// before the request fails into the generic catch.
							int timeoutConnection = 15000;
							BasicHttpParams basicHttpParams = new BasicHttpParams(); 
							HttpConnectionParams.setConnectionTimeout(basicHttpParams,timeoutConnection); 
							HttpConnectionParams.setSoTimeout(basicHttpParams,timeoutSocket); 
							httpsender.setParams(basicHttpParams);
							
							
							HttpResponse response = httpclient.execute(httpsender);
							// Stays 0 when no response object came back, so the body is read only
							// on a real 200.
							int status = 0;
							if(response != null){
								status = response.getStatusLine().getStatusCode(); 
							}
							
							Log.d("airpush", "Status code: "+status);
							if(status == 200)
							{
								String data = EntityUtils.toString(response.getEntity());			
							    Log.d("airpush", "Data: "+data);
							}
						} catch (UnsupportedEncodingException e) {
							Log.e("airpush", "UnsupportedEncodingException: "+e.getMessage());
						}catch (Exception e) {
							Log.e("airpush", "Exception: "+e.getMessage());
							e.printStackTrace();
						}
					}
				});
				thread.start();
				Log.d("airpush", "thread.start()");
			}
		}
		Log.d("airpush", "end");
		
	}
}
