/*
 * Exposes four native functions to the AIR runtime by name. Each function is a FunctionHelper
 * whose invoke reads positional arguments and forwards them to the ChatboostServer singleton. The
 * activity is read once, when getFunctions runs, and is captured by every closure, so getInstance
 * receives it on each call, though only the first call builds the server. A missing or wrongly
 * typed argument throws inside invoke, and FunctionHelper logs it and returns null.
 */
package com.dalrolio.chatboostext;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class ChatboostContext extends FREContext {

	public ChatboostContext() {
	}

	@Override
	public void dispose() {
	}

	public Activity getAppActivity() {
		return this.getActivity();
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map is built on every call, and its keys are the names callers use to reach each
		// function.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		final Activity appActivity = getAppActivity();

		functionMap.put("initChatboost", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				String appid = passedArgs[0].getAsString();
				String appkey = passedArgs[1].getAsString();
				
				ChatboostServer.getInstance(appActivity).initChatboost(appid,
						appkey);

				return null;
			}
		});

		functionMap.put("initMobileAppTracker", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				
				String appid = passedArgs[0].getAsString();
				String appkey = passedArgs[1].getAsString();
				// Passed on unchanged; ChatboostServer turns on debug tracking only when this
				// equals 1.
				int debugMode = passedArgs[2].getAsInt();

				ChatboostServer.getInstance(appActivity).initMobileAppTracker(
						appid, appkey, debugMode);

				return null;
			}
		});

		functionMap.put("mobileAppTrackAction", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				
				String event_desc = passedArgs[0].getAsString();

				ChatboostServer.getInstance(appActivity)
						.mobileAppTrackAction(event_desc);

				return null;
			}
		});

		functionMap.put("mobileAppTrackPurchase", new FunctionHelper() {
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				
				// The amount comes first and the type string second, matching the parameter order
				// of mobileAppTrackPurchase.
				Double event_desc1 = passedArgs[0].getAsDouble();
				String event_desc2 = passedArgs[1].getAsString();

				ChatboostServer.getInstance(appActivity)
						.mobileAppTrackPurchase(event_desc1, event_desc2);

				return null;
			}
		});

		return functionMap;
	}

}
