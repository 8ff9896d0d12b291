/*
 * Loads the AIR extension AnalyticsExtension through AirHost on a Robolectric activity and calls
 * its functions by name. It checks what reaches the SponsorPay and GAv2 log tags, Settings.System
 * and the StandIn server. JUnit creates one instance per test, so each test gets its own activity
 * from the field initialiser.
 */
package com.dalrolio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.adobe.fre.FREContext;

import java.util.Arrays;

import host.AirHost;
import host.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandIn;

@RunWith(HostRunner.class)
public class AnalyticsTest {
	@Rule
	public StandIn standIn = new StandIn();

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();


	@Test
	public void theFunctionsReachGoogleAnalyticsAndSponsorPay() throws Exception {
		FREContext context = AirHost.open("com.dalrolio.analytics.ext.AnalyticsExtension", activity);
		AirHost.call(context, "initSponsorPay");
		AirHost.call(context, "setIsAppInForeground", "true");
		// The quotes around the version are stripped, as the GAv2 lines show 1.2.
		AirHost.call(context, "setGoogleAnalyticsId", "UA-1", "Dragons", "'1.2'");
		// Only one activityStart line is logged even though the foreground flag is set twice.
		AirHost.call(context, "setIsAppInForeground", "true");
		// The two-argument event logs nothing under GAv2; only the four-argument form appears.
		AirHost.call(context, "sendEvent", "battle", "won");
		AirHost.call(context, "sendEvent", "battle", "won", "boss", "3");
		AirHost.call(context, "sendView", "map");
		AirHost.call(context, "sendTiming", "load", "250", "map", "cold");
		assertTrue(StandIn.logs("SponsorPay").contains("register air.DragonEmpire"));
		assertEquals(Arrays.asList("activityStart android.app.Activity (context set true)",
				"UA-1 Dragons 1.2 event battle/won/boss/3", "UA-1 Dragons 1.2 view map",
				"UA-1 Dragons 1.2 timing load/250/map/cold"), StandIn.logs("GAv2"));
	}

	@Test
	public void theInstallReferrerIsStoredAndHandedOn() throws Exception {
		FREContext context = AirHost.open("com.dalrolio.analytics.ext.AnalyticsExtension", activity);
		context.getFunctions();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer",
				"sponsorpay%3Dsp1%26guid%3D7").setPackage(activity.getPackageName());
		// The URL-encoded referrer is stored decoded under AnalyticsCOC and sent decoded as a
		// status event. It is passed raw to GAv2 and SponsorPay, and its guid is sent to /track/.
		activity.sendBroadcast(referrer);
		StandIn.waitFor(() -> standIn.server.requests.contains("GET /track/ {guid=7}"));
		assertEquals("sponsorpay=sp1&guid=7", Settings.System.getString(activity.getContentResolver(), "AnalyticsCOC"));
		assertEquals(Arrays.asList("onAnalyticsReceive sponsorpay=sp1&guid=7"), context.getStatusEvents());
		assertEquals(Arrays.asList("campaign sponsorpay%3Dsp1%26guid%3D7"), StandIn.logs("GAv2"));
		assertTrue(StandIn.logs("SponsorPay").contains("referrer sponsorpay%3Dsp1%26guid%3D7"));
		// a pair with an empty value
		activity.sendBroadcast(referrer.putExtra("referrer", "utm%3D%26guid%3D8"));
		// The empty utm value must not stop the guid from being sent.
		StandIn.waitFor(() -> standIn.server.requests.contains("GET /track/ {guid=8}"));
	}
}
