/*
 * Creates the InMobi context and reports an app-download goal to the InMobi ad tracker.
 * ReportDownload initializes the tracker with APP_ID and reports the goal. It then sends a Success
 * or Error status event through the shared context when one exists.
 */
package com.dalrolio.inmobiad.ext;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.inmobi.commons.IMCommonUtil;

public class InMobiAdExtension implements FREExtension {

	@Override
	public FREContext createContext(String arg0) {
		return new InMobiAdContext();
	}
	

	@Override
	public void dispose() {
	}
	

	@Override
	public void initialize() {
	}

	/**
	 * Any exception from setting the log level, initializing or reporting, including one from a
	 * null activity, lands in the catch, which sends Error instead of Success.
	 */
	public static void ReportDownload(Activity theActivity) {
		try{
			//Set the IMCommonUtil log level
			IMCommonUtil.setLogLevel(IMCommonUtil.LOG_LEVEL.DEBUG);
			//Initialize IMAdTracker with App ID.
			IMAdTracker.getInstance().init(theActivity.getApplicationContext(),InMobiAdContext.APP_ID);
			IMAdTracker.getInstance().reportAppDownloadGoal();

			if (InMobiAdContext.Instance != null) {
				InMobiAdContext.Instance.dispatchStatusEventAsync("Success", "IMAdTracker.init with " + InMobiAdContext.APP_ID);
			}

			Log.d("IMAdTracker","IMAdTracker init finish");
		}
		catch(Exception ex){
			if (InMobiAdContext.Instance != null) {
				InMobiAdContext.Instance.dispatchStatusEventAsync("Error", "IMAdTracker.init fail");
			}
			Log.d("IMAdTracker","IMAdTracker init error:" + ex.getMessage());
		}
	}
}
