/*
 * Opens ChatboostExtension through AirHost and checks that its AIR functions reach the Chartboost
 * and MobileAppTracker log tags, and the tracker's response log, in order.
 */
package com.dalrolio.chatboostext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;

import java.util.Arrays;

import host.AirHost;
import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandIn;

@RunWith(HostRunner.class)
public class ChatboostTest {


	@Test
	public void theFunctionsReachChartboostAndTheTracker() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = AirHost.open("com.dalrolio.chatboostext.ChatboostExtension", activity);
		// Init with an app id and signature also starts a session and shows the default
		// interstitial.
		AirHost.call(context, "initChatboost", "cb-app", "cb-sig");
		assertTrue(StandIn.logs("Chartboost").containsAll(Arrays.asList("onCreate cb-app", "startSession", "showInterstitial Default")));

		// Init logs an install event with zero revenue and no currency before the action and
		// purchase are tracked.
		AirHost.call(context, "initMobileAppTracker", "adv", "key", "1");
		AirHost.call(context, "mobileAppTrackAction", "level_up");
		AirHost.call(context, "mobileAppTrackPurchase", "4.99", "USD");
		// The action logs 0.0 and null, while the purchase passes its revenue string and currency.
		assertEquals("[adv install 0.0 null, adv level_up 0.0 null, adv purchase 4.99 USD]", StandIn.logs("MobileAppTracker").toString());
		// debug mode 1 attaches ElexMATResponse, which logs what the tracker answers
		assertEquals(3, StandIn.logs("my tag here").size());
		// The third response line comes from the purchase and carries its currency code.
		assertTrue(StandIn.logs("my tag here").get(2).contains("\"currency_code\":\"USD\""));
	}
}
