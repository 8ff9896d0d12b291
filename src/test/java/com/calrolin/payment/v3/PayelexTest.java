/*
 * Drives the payment demo end to end on the host runner. MainActivity's pay button initialises
 * Payelex, its buy button starts PayelexMobileMall, and clicking a channel row sends the order
 * toward the StandIn server, whose recorded requests, orders and log tags the tests inspect. The
 * row helper finds a channel by its title, so the tests do not depend on list order.
 * StandIn.waitFor polls for results that arrive asynchronously, such as init, payment answers and
 * the check call that runs on its own thread.
 */
package com.calrolin.payment.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrolin.payment.v3.android.Payelex;
import com.calrolin.payment.v3.android.PayelexMobileMall;

import host.HostRunner;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandIn;

@RunWith(HostRunner.class)
public class PayelexTest {
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Renders each adapter row with a null convert view and compares its title text. It returns
	 * the first matching position, or fails the test with an AssertionError when no row has that
	 * title.
	 */
	private static int row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View view = list.getAdapter().getView(i, null, list);
			if (((TextView) view.findViewById(R.id.ItemTitle_pay)).getText().toString().equals(title)) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void thePayButtonInitsThenBuyOpensTheChannelsAndCheckDelivers() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.payUi).performClick();
		// The buy view only appears once the pay UI is built, and init is done only when the
		// PaymentMobile tag logs its success line.
		StandIn.waitFor(() -> demo.findViewById(R.id.buy) != null);
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").contains("google init success"));

		demo.findViewById(R.id.buy).performClick();
		// Robolectric only records the intent the click started and does not launch it, so the
		// mall is built from that intent by hand.
		Intent started = shadowOf(demo).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<PayelexMobileMall> shown = Robolectric
				.buildActivity(PayelexMobileMall.class, started).setup();
		PayelexMobileMall mall = shown.get();
		// The description combines the demo's product amount and name with its price and currency.
		assertEquals("You buy: 60 Gold(0.01 USD)", ((TextView) mall.findViewById(R.id.payelexDes)).getText().toString());
		ListView channels = (ListView) mall.findViewById(R.id.elex_pay_listview);
		int googlePlay = row(channels, "Google Play");
		int payPal = row(channels, "PayPal");
		// row either returns an index or throws, so this assertion passes exactly when a MyCard
		// row exists.
		assertNotNull(row(channels, "MyCard"));

		// Google Play answers unpaid
		channels.performItemClick(null, googlePlay, googlePlay);
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").contains("order cancel"));

		// the web pay page posts the order to the pay gateway; a test pays it, and check delivers it
		channels.performItemClick(null, payPal, payPal);
		// The first WebView under the mall's window is the pay page that the channel click opened.
		WebView web = StandIn.find(mall.getWindow().getDecorView(), WebView.class).get(0);
		String page = StandIn.payPage(web);
		assertTrue(page, page.contains("0.01 USD by paypal/paypal"));
		// The order call must appear among the server's recorded requests but never in its plain
		// record.
		assertTrue(standIn.server.requests.toString().contains("mobiledo") && !standIn.server.plain.toString().contains("mobiledo"));
		// leaving the screen for a while keeps its page
		shown.pause().stop().restart().start().resume();
		assertFalse(shadowOf(web).wasDestroyCalled());
		// Marking the first recorded order as paid on the server lets the following check deliver
		// it.
		standIn.server.orders.get(0).put("paid", true);
		// check runs on a separate thread, and delivery is awaited through the get new buy log
		// line.
		new Thread(Payelex::check).start();
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").toString().contains("get new buy:T5000"));
	}

	@Test
	public void googlePlaysAnswerReachesTheGameThroughTheMall() throws Exception {
		((host.Device) org.robolectric.RuntimeEnvironment.getApplication())
				.installBillingService(new com.android.vending.billing.PaidPlay("android.test.purchased", "t4", 0));
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.payUi).performClick();
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").contains("google init success"));
		// The result carries response code 0 and purchase data naming the same product and token
		// as the installed service.
		Intent bought = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "sig")
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"android.test.purchased\",\"purchaseToken\":\"t4\"}");
		// Two rounds through the same channel: the first is answered with RESULT_CANCELED and the
		// second with RESULT_OK, and the mall must finish after each.
		for (int resultCode : new int[] { android.app.Activity.RESULT_CANCELED, android.app.Activity.RESULT_OK }) {
			demo.findViewById(R.id.buy).performClick();
			PayelexMobileMall mall = Robolectric.buildActivity(PayelexMobileMall.class, shadowOf(demo).getNextStartedActivity())
					.setup().get();
			ListView channels = (ListView) mall.findViewById(R.id.elex_pay_listview);
			int googlePlay = row(channels, "Google Play");
			channels.performItemClick(null, googlePlay, googlePlay);
			// The request code is taken from the intent sender that the channel click started, so
			// the mall receives the result as an answer to its own request.
			shadowOf(mall).callOnActivityResult(shadowOf(mall).getLastIntentSenderRequest().requestCode, resultCode, bought);
			assertTrue(mall.isFinishing());
		}
		// Only the cancelled round logs order cancel. The OK round instead leads to a mobile_check
		// request on the server.
		assertEquals(1, StandIn.logs("PaymentMobile").stream().filter("order cancel"::equals).count());
		StandIn.waitFor(() -> standIn.server.requests.toString().contains("mobile_check"));
	}

	@Test
	public void theDemosStartBackStopAndDestroyReachChartboost() {
		org.robolectric.android.controller.ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class)
				.setup();
		demo.get().onBackPressed();
		demo.stop().destroy();
		// The list fixes both which Chartboost calls the demo forwards and their order: create
		// with the demo's app id, start, then session and interstitial, then back, stop and
		// destroy.
		assertEquals(java.util.Arrays.asList("onCreate YOUR_CHARTBOOST_APPID", "onStart", "startSession",
				"showInterstitial Default", "onBackPressed", "onStop", "onDestroy"), StandIn.logs("Chartboost"));
	}

	/** Buys through TWM from the demo, up to the phone bill's pay page, paid or not. */
	private void buyThroughTwm(boolean paid) throws Exception {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.payUi).performClick();
		StandIn.waitFor(() -> demo.findViewById(R.id.buy) != null);
		// p5 is the product that the demo binds to TWM
		Payelex.beginPay(demo, 60, "60 Gold", "30", "TWD", "p5", "");
		PayelexMobileMall mall = Robolectric.buildActivity(PayelexMobileMall.class, shadowOf(demo).getNextStartedActivity())
				.setup().get();
		ListView channels = (ListView) mall.findViewById(R.id.elex_pay_listview);
		// The TWM row is matched by its title, written with unicode escapes.
		int twm = row(channels, "\u53f0\u7063\u5927\u54e5\u5927");
		channels.performItemClick(null, twm, twm);
		// The channel's twmsso object is read by reflection from Payelex.twm. Its login dialog is
		// then played the sign-in URL with account, password and keep_alive form fields.
		Object sso = com.calrolin.android.pay.PayCoreTest.field(Payelex.twm, Payelex.twm.getClass(), "twmsso");
		com.calrolin.android.pay.PayCoreTest.play((android.app.Dialog) com.calrolin.android.pay.PayCoreTest.field(sso,
				sso.getClass(), "loginDialog"), StandIn.open("https://www.sso-portal.example/auth/member_login.do",
						"account=0933333333&password=secret&keep_alive=3600"));
		StandIn.waitFor(() -> !standIn.server.transactions.isEmpty());
		// The id of the first recorded transaction is used for both the status change and the
		// return URL.
		String transId = standIn.server.transactions.keySet().iterator().next();
		// paid sets the server's status to "2" and unpaid sets it to "0" before the pay page
		// returns.
		standIn.server.transactions.get(transId).status = paid ? "2" : "0";
		// Waits until the latest dialog holds a WebView, which is the phone bill's pay page. The
		// return URL that follows carries return-code 00, with cartId and batchId both built from
		// the transaction id.
		StandIn.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& !StandIn.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).isEmpty());
		com.calrolin.android.pay.PayCoreTest.play(org.robolectric.shadows.ShadowDialog.getLatestDialog(),
				"url://?return-code=00&description=OK&cartId=" + transId + "&batchId=B" + transId);
	}

	@Test
	public void theTwmChannelSignsInBillsThePhoneAndDelivers() throws Exception {
		buyThroughTwm(true);
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").toString().contains("get new buy:T5000"));
	}

	@Test
	public void anUnpaidTwmBillEndsWithTheChannelsAlert() throws Exception {
		buyThroughTwm(false);
		com.calrolin.android.pay.PayCoreTest.assertTheChannelAlertsNotPaidAfterOneBilling(standIn);
	}

	@Test
	public void aChannelWithInputsAsksForThemFirst() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.payUi).performClick();
		StandIn.waitFor(() -> demo.findViewById(R.id.buy) != null);
		demo.findViewById(R.id.buy).performClick();
		PayelexMobileMall mall = Robolectric.buildActivity(PayelexMobileMall.class, shadowOf(demo).getNextStartedActivity())
				.setup().get();
		ListView channels = (ListView) mall.findViewById(R.id.elex_pay_listview);
		int myCard = row(channels, "MyCard");
		channels.performItemClick(null, myCard, myCard);
		List<String> texts = StandIn.texts(mall.getWindow().getDecorView());
		// Choosing this channel first shows input labels and an OK button. The pay page opens only
		// after OK is pressed.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Card number：", "Password：", "OK")));
		// Each Button whose text is OK is clicked. Button extends TextView, so its text can be
		// read directly.
		for (TextView text : StandIn.find(mall.getWindow().getDecorView(), android.widget.Button.class)) {
			if (text.getText().toString().equals("OK")) {
				text.performClick();
			}
		}
		String page = StandIn.payPage(StandIn.find(mall.getWindow().getDecorView(), WebView.class).get(0));
		// The web pay page names the mycard/card method the form was submitted for.
		assertTrue(page, page.contains("by mycard/card"));
	}
}
