/*
 * Checks SdkCore's fan-out to the tracking SDKs through their logs, read with StandIn.logs.
 * initAll starts each tracker whose meta-data key is present, lifecycle and purchase calls reach
 * them, and a second initAll is reported as an update. The second test swaps SdkCore's private
 * static info for an ApplicationInfo with no meta-data and then runs the older v3 SDK's initAll.
 */
package com.calrolin.android.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandIn;

@RunWith(HostRunner.class)
public class SdkCoreTest {

	@Test
	public void initStartsEachTrackerWhoseKeysArePresent() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Removing Tapjoy's key from the package meta-data before initAll is why Tapjoy's log
		// stays empty.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("337_TAPJOY_APPKEY");
		SdkCore.initAll(activity);
		assertTrue(SdkCore.isInitFinish());
		assertTrue(StandIn.logs("Tapjoy").isEmpty());
		assertTrue(StandIn.logs("Chartboost").contains("onCreate YOUR_CHARTBOOST_APPID"));
		assertTrue(StandIn.logs("Facebook").contains("publish install of YOUR_FACEBOOK_APPID"));
		assertTrue(StandIn.logs("Fiksu").contains("initialize air.DragonEmpire"));
		assertTrue(StandIn.logs("MobileAppTracker").get(0).startsWith("YOUR_HASOFFERS_APPID install"));
		assertTrue(StandIn.logs("PaymentMobile").contains("GA init"));
		// the SDK demo's start and stop reach GA
		Robolectric.buildActivity(com.calrolin.android.MainActivity.class).setup().stop();
		assertEquals(java.util.Arrays.asList("activityStart com.calrolin.android.MainActivity (context set true)",
				"activityStop com.calrolin.android.MainActivity"), StandIn.logs("GAv2"));

		SdkCore.onStart(activity);
		SdkCore.onStop(activity);
		// onBackPressed returns false, yet Chartboost still logs the call.
		assertFalse(SdkCore.onBackPressed());
		SdkCore.onDestroy(activity);
		assertTrue(StandIn.logs("Chartboost").containsAll(java.util.Arrays.asList("onStart", "showInterstitial Default",
				"onStop", "onBackPressed", "onDestroy")));

		SdkCore.Purchases(activity, "gem", 0.99, "USD");
		assertTrue(StandIn.logs("MobileAppTracker").contains("YOUR_HASOFFERS_APPID purchase 0.99 USD"));
		assertTrue(StandIn.logs("Fiksu").contains("purchase gem 0.99 USD"));

		// the next start of the app is an update
		SdkCore.initAll(activity);
		// The third MobileAppTracker entry, after the install entry and the purchase entry, is an
		// update carrying 0.0 and null.
		assertEquals("YOUR_HASOFFERS_APPID update 0.0 null", StandIn.logs("MobileAppTracker").get(2));
	}

	@Test
	public void trackingWithoutMetaDataAndTheOlderSdksUpdate() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		java.lang.reflect.Field info = SdkCore.class.getDeclaredField("info");
		info.setAccessible(true);
		// The private static field is replaced through reflection and set back to null once the
		// calls are done.
		info.set(null, new android.content.pm.ApplicationInfo()); // an app without meta-data
		SdkCore.initAll(activity);
		SdkCore.Purchases(activity, "gem", 0.99, "USD");
		SdkCore.registerAction(activity);
		assertTrue(StandIn.logs("PaymentMobile").toString().contains("Purchases action"));
		info.set(null, null);

		com.calrolin.payment.v3.sdks.SDK.initAll(activity, true);
		assertTrue(StandIn.logs("MobileAppTracker").get(0).startsWith("YOUR_HASOFFERS_APPID update"));
	}
}
