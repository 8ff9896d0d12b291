/*
 * Tests the in-app billing extension end to end on a Robolectric activity. Each test opens an
 * extension context through AirHost, calls its functions by name, and runs the activity until
 * enough status events have arrived. It then checks those events in the order they were
 * dispatched. A test that needs a different billing answer installs a service on the Device
 * application and calls open() again, so the next initIAB runs against a fresh context bound to
 * that service.
 */
package com.dalrolio.inapp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.android.vending.billing.PaidPlay;
import com.android.vending.billing.PlayBillingService;

import java.util.Arrays;

import host.AirHost;
import host.Device;
import host.HostRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class InappPayTest {
	/**
	 * Purchase data in the form the purchase screen hands back. Its purchaseToken matches the
	 * token that PaidPlay is built with, so the consume test can find it in play.consumed.
	 */
	private static final String OWNED = "{\"productId\":\"gem\",\"purchaseToken\":\"t-gem\"}";

	private Activity activity;
	private FREContext context;

	@Before
	public void open() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = AirHost.open("com.dalrolio.inapp.pay.InappPayExtension", activity);
	}

	/**
	 * Waits until init has dispatched its first event, then requires that event to be the only
	 * one. Any extra event from init fails the assertEquals.
	 */
	private void initIAB(String expected) throws Exception {
		AirHost.call(context, "initIAB");
		AirHost.settle(activity, 10000, () -> !context.getStatusEvents().isEmpty());
		assertEquals(Arrays.asList(expected), context.getStatusEvents());
	}

	/**
	 * Used where a call dispatches its events later: waits until at least this many events have
	 * been recorded in total, init's event included.
	 */
	private void settle(int events) throws Exception {
		AirHost.settle(activity, 10000, () -> context.getStatusEvents().size() >= events);
	}

	@Test
	public void initIABTellsWhetherBillingIsSupported() throws Exception {
		initIAB("PURCHASE_ENABLED Yes");
		((Device) RuntimeEnvironment.getApplication()).installBillingService(new PlayBillingService() {
			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				// 3 is BILLING_UNAVAILABLE in PlayBillingService, which drives initIAB to report
				// PURCHASE_DISABLED.
				return 3;
			}
		});
		// A fresh activity and context are needed here, because the first context is already bound
		// to the earlier service and still holds its events.
		open();
		initIAB("PURCHASE_DISABLED Yes");
	}

	@Test
	public void aRefusedBuyClosesItsScreenAndAPaidOneIsHandedToTheGame() throws Exception {
		initIAB("PURCHASE_ENABLED Yes");
		// doPurchase answers 0 at once. The buy itself goes on in the TranslucentActivity it
		// starts.
		assertEquals(0, AirHost.call(context, "doPurchase", "gem", "payload").getAsInt());
		AirHost.settle(activity, 10000, () -> !AirHost.started.isEmpty());
		Activity screen = AirHost.started.get(0);
		assertEquals(TranslucentActivity.class, screen.getClass());
		// A refused buy dispatches nothing, so init's event stays the only one.
		assertEquals(1, context.getStatusEvents().size());
		assertTrue(screen.isFinishing());

		((Device) RuntimeEnvironment.getApplication()).installBillingService(new PaidPlay("gem", "t-gem", 0));
		open();
		initIAB("PURCHASE_ENABLED Yes");
		AirHost.call(context, "doPurchase", "gem", "payload");
		AirHost.settle(activity, 10000, () -> !AirHost.started.isEmpty());
		TranslucentActivity paying = (TranslucentActivity) AirHost.started.get(0);
		// The request code that the screen sent with its IntentSender. onActivityResult has to be
		// given the same code.
		int requestCode = shadowOf(paying).getLastIntentSenderRequest().requestCode;
		// Google Play's purchase screen answers
		Intent bought = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", OWNED)
				.putExtra("INAPP_DATA_SIGNATURE", "sig");
		paying.onActivityResult(requestCode, Activity.RESULT_OK, bought);
		// Event 1 follows init's event. The text after the "PRODUCT_HANDLE " prefix is JSON
		// carrying a tag and, as info, the raw purchase data.
		JSONObject handled = new JSONObject(context.getStatusEvents().get(1).substring("PRODUCT_HANDLE ".length()));
		assertEquals("purchase", handled.getString("tag"));
		assertEquals(OWNED, handled.getString("info"));
		assertTrue(paying.isFinishing());
	}

	@Test
	public void queryInventoryReportsOwnedItemsAndProductDetails() throws Exception {
		PaidPlay play = new PaidPlay("gem", "t-gem", 0);
		play.prices.put("gem", "$0.99");
		play.prices.put("coin", "$1.99");
		((Device) RuntimeEnvironment.getApplication()).installBillingService(play);
		initIAB("PURCHASE_ENABLED Yes");
		AirHost.call(context, "queryInventory", "[coin,unknown]");
		settle(3);
		// 15 is the length of "PRODUCT_HANDLE ".
		assertEquals("owned", new JSONObject(context.getStatusEvents().get(1).substring(15)).getString("tag"));
		JSONObject details = new JSONObject(context.getStatusEvents().get(2).substring("PRODUCT_INFO_RECEIVED ".length()));
		assertEquals("$1.99", details.getJSONObject("coin").getString("price"));
		// gem was not in the query, yet it has details: it is owned. unknown has no price in the
		// catalog, so no details come back for it.
		assertEquals("$0.99", details.getJSONObject("gem").getString("price"));
		assertFalse(details.has("unknown"));
	}

	@Test
	public void aFailedRetriedConsumeIsHandedBack() throws Exception {
		initIAB("PURCHASE_ENABLED Yes");
		AirHost.call(context, "doConsume", "inapp", OWNED, "sig", "false");
		AirHost.call(context, "doConsume", "inapp", OWNED, "sig", "true");
		// The two calls together add one event, so two events in all.
		settle(2);
		assertEquals(2, context.getStatusEvents().size());
		assertEquals("consume", new JSONObject(context.getStatusEvents().get(1).substring(15)).getString("tag"));

		PaidPlay play = new PaidPlay("gem", "t-gem", 0);
		((Device) RuntimeEnvironment.getApplication()).installBillingService(play);
		open();
		initIAB("PURCHASE_ENABLED Yes");
		AirHost.call(context, "doConsume", "inapp", OWNED, "sig", "true");
		// Unlike the refused case above, this consume reaches the service with the purchase token
		// taken from OWNED.
		AirHost.settle(activity, 10000, () -> !play.consumed.isEmpty());
		assertEquals(Arrays.asList("t-gem"), play.consumed);
	}
}
