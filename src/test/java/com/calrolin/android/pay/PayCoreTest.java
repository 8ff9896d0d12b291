/*
 * Exercises the payment SDK end to end on the demo MainActivity against the test server: init's
 * request order and failure codes, the channel and package screens, TWM phone billing, card
 * fields, the order screen and its currency, order checks and the channel cache. Most tests press
 * the demo's pay button through initFromDemo, follow each started activity with startedBy and pick
 * list rows by their text with clickRow. Game turns callbacks into strings, so a test can compare
 * the whole sequence. play, field and the TWM alert check are public static helpers.
 */
package com.calrolin.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.android.MainActivity;
import com.calrolin.android.R;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Order;

import java.util.ArrayList;
import java.util.List;

import host.HostRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

@RunWith(HostRunner.class)
public class PayCoreTest {
	@Rule
	public StandIn standIn = new StandIn();

	private MainActivity demo;

	/** Records what the payment SDK tells the game. */
	static class Game implements PayCore.PayCallback {
		final List<String> heard = new ArrayList<String>();

		public void onInitFinish(Msg msg) {
			heard.add("init " + msg.getCode());
		}

		public void onComplete(Order order) {
			heard.add("complete " + order.getOrderid());
		}

		public void onCancel() {
			heard.add("cancel");
		}

		public void onFailed(Msg msg) {
			heard.add("failed " + msg.getCode());
		}
	}

	@Before
	public void startDemo() throws Exception {
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The demo's pay button: PayCore.init, then the page with the show-pay button. */
	private void initFromDemo() throws Exception {
		demo.findViewById(R.id.btnusercenter).performClick();
		// init runs asynchronously, and the page with showpaypage only exists once it has
		// finished.
		StandIn.waitFor(() -> demo.findViewById(R.id.showpaypage) != null);
	}

	/**
	 * Lays the list out in a 1000 by 4000 box, then builds each row view from the adapter. It
	 * clicks the first row that has any TextView whose text equals title exactly, and throws an
	 * AssertionError naming the title if no row matches.
	 */
	private static void clickRow(ListView list, String title) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (TextView text : StandIn.find(row, TextView.class)) {
				if (text.getText().toString().equals(title)) {
					list.performItemClick(row, i, i);
					return;
				}
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Takes the first TextView of each row, so the result holds one title per adapter item.
	 */
	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(StandIn.find(list.getAdapter().getView(i, null, list), TextView.class).get(0).getText().toString());
		}
		return titles;
	}

	/**
	 * Takes the next intent that activity started, which removes it from the shadow's queue. It
	 * loads the target class with this test's class loader, then builds and sets up that activity
	 * with the same intent.
	 */
	private Activity startedBy(Activity activity) throws ClassNotFoundException {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true,
				getClass().getClassLoader()).asSubclass(Activity.class), next).setup().get();
	}

	@Test
	public void initRunsEachStepInOrder() throws Exception {
		initFromDemo();
		String requests = standIn.server.requests.toString();
		// Config comes before the channel list, and the channel list comes before the items-show
		// request, judged by first positions in the joined request log.
		assertTrue(requests.indexOf("mobile_get_config") < requests.indexOf("mobile_list_channels_api_v2"));
		assertTrue(requests.indexOf("mobile_list_channels_api_v2") < requests.indexOf("mobile_items_show"));
		// A TreeSet sorts the sub-SDK names, so the string does not depend on map order.
		assertEquals("[googleplay, twm]", new java.util.TreeSet<Object>(PayCenter.getSubSdks().keySet()).toString());
		StandIn.waitFor(() -> PayCore.googleplay.isInit());
	}

	@Test
	public void aFailingStepGivesItsCode() throws Exception {
		Game game = new Game();
		// Clearing the cached config makes init ask the server again, so the stopped server fails
		// the first step.
		PayCenter.config = null; // as in a new process
		standIn.server.stop();
		PayCore.init(demo, "game-key", game);
		StandIn.waitFor(() -> !game.heard.isEmpty());
		PayCore.setUid("u1");
		PayCore.order(new Order("60", "0.99", "USD", "p60", "60 gems", "c"));
		// A fresh server replaces the stopped one. With its channel list set to null, the second
		// init passes the config step and fails with its own code.
		standIn.server = server.StandInServer.start();
		standIn.server.channels = null;
		PayCore.init(demo, "game-key", game);
		StandIn.waitFor(() -> game.heard.size() == 3);
		// First init on a stopped server gives 104, ordering before any successful init gives
		// failed 105, and init with no channel list gives 103.
		assertEquals("[init 104, failed 105, init 103]", game.heard.toString());
	}

	@Test
	public void showListsTheChannelsAndEachLeadsOn() throws Exception {
		initFromDemo();
		// Waits for Google Play's init to finish, since its row is clicked later in this test.
		StandIn.waitFor(() -> PayCore.googleplay.isInit());
		demo.findViewById(R.id.showpaypage).performClick();
		Activity packages = startedBy(demo);
		ListView channels = (ListView) packages.findViewById(R.id.mobilev2_337_pay_listview_package);
		List<String> titles = rows(channels);
		assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("MyCard", "PayPal", "Alipay", "Google Play",
				"Pay on a computer")));

		// PayPal: a package, then the web pay page, which makes an unpaid order
		clickRow(channels, "PayPal");
		// Packageinfo.popup is static and holds the package popup opened by the latest channel
		// click.
		ListView offered = (ListView) Packageinfo.popup.getContentView().findViewById(R.id.mobilev2_337_pay_packages_list);
		assertEquals("[60, 330]", rows(offered).toString());
		clickRow(offered, "330");
		StandIn.waitFor(() -> !StandIn.find(packages.getWindow().getDecorView(), WebView.class).isEmpty());
		assertTrue(StandIn.payPage(StandIn.find(packages.getWindow().getDecorView(), WebView.class).get(0)).contains("4.99 USD by paypal/paypal"));
		// Opening the web pay page created an order on the server, and it is still unpaid.
		assertFalse(standIn.server.orders.get(0).getBoolean("paid"));

		// Google Play: its product, which the unpaid store cancels
		Game game = new Game();
		// From here on, callbacks go to this new Game, whose first entry is "init 100".
		PayCenter.init("other", game);
		StandIn.waitFor(() -> !game.heard.isEmpty());
		clickRow(channels, "Google Play");
		clickRow((ListView) Packageinfo.popup.getContentView().findViewById(R.id.mobilev2_337_pay_packages_list), "60");
		StandIn.waitFor(() -> game.heard.contains("cancel"));

		// Paying on a computer
		clickRow(channels, "Pay on a computer");
		assertEquals(PayFromPCActivity.class.getName(), shadowOf(packages).getNextStartedActivity().getComponent().getClassName());

		// back cancels
		packages.onBackPressed();
		// One cancel comes from the Google Play purchase and one from the back press.
		assertEquals("[init 100, cancel, cancel]", game.heard.toString());
		assertTrue(packages.isFinishing());
	}

	@Test
	public void everyCurrencyOnThePackagesScreenHasItsPackages() throws Exception {
		initFromDemo();
		demo.findViewById(R.id.showpaypage).performClick();
		Activity packages = startedBy(demo);
		// For each currency, the currency is changed from the currency selector and the PayPal
		// packages are reopened; the first package must then be priced in that currency.
		for (String currency : new String[] { "BRL", "TRY" }) {
			packages.findViewById(R.id.mobilev2_337_currency_select_text_package).performClick();
			clickRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), currency);
			clickRow((ListView) packages.findViewById(R.id.mobilev2_337_pay_listview_package), "PayPal");
			ListView offered = (ListView) Packageinfo.popup.getContentView().findViewById(R.id.mobilev2_337_pay_packages_list);
			assertEquals(currency, ((com.calrolin.android.model.PackagesData) offered.getAdapter().getItem(0)).getCurrency());
		}
		// After the loop the popup still shows TRY packages, and 1.78 is the gross of the first
		// one.
		assertEquals("1.78", ((com.calrolin.android.model.PackagesData) ((ListView) Packageinfo.popup.getContentView()
				.findViewById(R.id.mobilev2_337_pay_packages_list)).getAdapter().getItem(0)).getGross());
	}

	/** Plays the web page of a dialog: the page loads the link. */
	public static void play(android.app.Dialog dialog, String link) throws Exception {
		WebView page = StandIn.find(dialog.getWindow().getDecorView(), WebView.class).get(0);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
	}

	/** A field that the code keeps to itself. */
	public static Object field(Object owner, Class<?> type, String name) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Buys 60 through TWM on the demo's packages screen, up to the phone bill's pay page, paid or not. */
	private void buyThroughTwm(boolean paid) throws Exception {
		// Granted before init, so the TWM flow runs with phone-state access.
		shadowOf(demo.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		initFromDemo();
		demo.findViewById(R.id.showpaypage).performClick();
		Activity packages = startedBy(demo);
		clickRow((ListView) packages.findViewById(R.id.mobilev2_337_pay_listview_package), "\u53f0\u7063\u5927\u54e5\u5927");
		clickRow((ListView) Packageinfo.popup.getContentView().findViewById(R.id.mobilev2_337_pay_packages_list), "60");
		// the sign-in page's part
		StandIn.waitFor(() -> field(com.calrolin.android.pay.sub.TWM.getInstance(), com.calrolin.android.pay.sub.TWM.class, "twmsso") != null);
		Object sso = field(com.calrolin.android.pay.sub.TWM.getInstance(), com.calrolin.android.pay.sub.TWM.class, "twmsso");
		play((android.app.Dialog) field(sso, sso.getClass(), "loginDialog"), StandIn.open(
				"https://www.sso-portal.example/auth/member_login.do", "account=0912345678&password=secret&keep_alive=3600"));
		StandIn.waitFor(() -> !standIn.server.transactions.isEmpty());
		// The first transaction id the server recorded for this purchase.
		String transId = standIn.server.transactions.keySet().iterator().next();
		// the phone bill's pay page
		standIn.server.transactions.get(transId).status = paid ? "2" : "0";
		StandIn.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& !StandIn.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).isEmpty());
		// The return link carries the transaction id as cartId and "B" plus the id as batchId; for
		// example, id "T5" gives cartId=T5&batchId=BT5.
		play(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "url://?return-code=00&description=OK&cartId=" + transId
				+ "&batchId=B" + transId);
	}

	@Test
	public void theTwmChannelSignsInBillsThePhoneAndDelivers() throws Exception {
		buyThroughTwm(true);
		// String.valueOf turns a missing toast text into "null", so the wait keeps polling instead
		// of throwing.
		StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("onComplete order:"));
		assertTrue(standIn.server.requests.toString().contains("/payment/callback/custom_channel_id/twm"));
	}

	@Test
	public void anUnpaidTwmBillEndsWithTheChannelsAlert() throws Exception {
		buyThroughTwm(false);
		assertTheChannelAlertsNotPaidAfterOneBilling(standIn);
	}

	/** An unpaid phone bill: the TWM channel's alert says so, and the bill was asked for once. */
	public static void assertTheChannelAlertsNotPaidAfterOneBilling(StandIn standIn) throws Exception {
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "not paid".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		Thread.sleep(300);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(2, standIn.server.requests.toString().split("iapBilling").length);
	}

	@Test
	public void aCardChannelAsksForEveryField() throws Exception {
		initFromDemo();
		demo.findViewById(R.id.showpaypage).performClick();
		Activity packages = startedBy(demo);
		clickRow((ListView) packages.findViewById(R.id.mobilev2_337_pay_listview_package), "MyCard");
		clickRow((ListView) Packageinfo.popup.getContentView().findViewById(R.id.mobilev2_337_pay_packages_list), "60");
		// The card form is ready once it shows exactly two EditTexts.
		StandIn.waitFor(() -> StandIn.find(packages.getWindow().getDecorView(), EditText.class).size() == 2);
		List<EditText> fields = StandIn.find(packages.getWindow().getDecorView(), EditText.class);
		View ok = null;
		// ok ends up as the last TextView reading "Pay now", and stays null if there is none.
		for (TextView text : StandIn.find(packages.getWindow().getDecorView(), TextView.class)) {
			if (text.getText().toString().equals("Pay now")) {
				ok = text;
			}
		}
		fields.get(0).setText("1234567812345678");
		ok.performClick();
		// Only the card number is filled at this point, so the form refuses to pay and shows its
		// alert.
		assertEquals("Please fill in every field", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		fields.get(1).setText("secret");
		ok.performClick();
		String page = StandIn.payPage(StandIn.find(packages.getWindow().getDecorView(), WebView.class).get(0));
		assertTrue(page, page.contains("by mycard/card"));
	}

	@Test
	public void anOrderOpensItsScreenAndTheCurrencyCanChange() throws Exception {
		Game game = new Game();
		PayCore.init(demo, "game-key", game);
		StandIn.waitFor(() -> game.heard.contains("init 100"));
		PayCore.setUid(null);
		PayCore.order(new Order("60", "0.99", "USD", "p60", "60 gems", "c"));
		PayCore.setUid("u1");
		PayCore.order(new Order("60", "0.99", "USD", null, "60 gems", "c"));
		// A missing uid and a missing product each give failed 101 and open no screen.
		assertEquals("[init 100, failed 101, failed 101]", game.heard.toString());

		PayCore.order(new Order("60", "0.99", "USD", "p60", "60 gems", "c"));
		Activity screen = startedBy(demo);
		assertEquals(PayCoreMobileActivity.class, screen.getClass());
		assertEquals("0.99", ((TextView) screen.findViewById(R.id.mobilev2_337_pay_mount)).getText().toString());
		assertEquals("60 gems", ((TextView) screen.findViewById(R.id.mobilev2_337_des)).getText().toString());
		assertTrue(rows((ListView) screen.findViewById(R.id.mobilev2_337_pay_listview)).contains("PayPal"));

		View select = screen.findViewById(R.id.mobilev2_337_currency_select);
		// Waits for the converted amounts, since picking a currency reads them to update the
		// amount.
		StandIn.waitFor(() -> !((PayCoreMobileActivity) screen).grossMap.isEmpty()); // the converted amounts
		select.performClick();
		AlertDialog currencies = ShadowAlertDialog.getLatestAlertDialog();
		clickRow(currencies.getListView(), "TWD");
		assertEquals("29.70", ((TextView) screen.findViewById(R.id.mobilev2_337_pay_mount)).getText().toString());
		assertEquals("TWD", ((TextView) screen.findViewById(R.id.mobilev2_337_currency_select_text)).getText().toString());

		screen.findViewById(R.id.mobilev2_337_back).performClick();
		// Index 3 follows init 100 and the two failed 101 entries.
		assertEquals("cancel", game.heard.get(3));
	}

	@Test
	public void aChannelWithNoMethodForTheAmountOpensItsMethodsAndAnUnpayableOrderStops() throws Exception {
		// Both MyCard methods are moved to 4.99 and an SMS method is added, so no method matches
		// the 0.99 package.
		JSONObject methods = standIn.server.channels.getJSONObject("mycard").getJSONObject("payment_method");
		methods.getJSONObject("card").put("gross", "4.99");
		methods.put("sms", new JSONObject().put("name", "SMS").put("gross", "4.99"));
		initFromDemo();
		demo.findViewById(R.id.showpaypage).performClick();
		Activity packages = startedBy(demo);
		clickRow((ListView) packages.findViewById(R.id.mobilev2_337_pay_listview_package), "MyCard");
		clickRow((ListView) Packageinfo.popup.getContentView().findViewById(R.id.mobilev2_337_pay_packages_list), "60");
		StandIn.waitFor(() -> StandIn.texts(packages.getWindow().getDecorView()).contains("Pay now"));

		PayCore.order(new Order("60", "0.99", "USD", "p60", "60 gems", "c"));
		Activity screen = startedBy(demo);
		clickRow((ListView) screen.findViewById(R.id.mobilev2_337_pay_listview), "MyCard");
		assertTrue(StandIn.texts(screen.getWindow().getDecorView()).contains("Pay now"));

		// an order without a product can't be paid: its screen stops at once
		Activity refused = Robolectric.buildActivity(PayCoreMobileActivity.class, new Intent(demo, PayCoreMobileActivity.class)
				.putExtra("order", new Order("60", "0.99", "USD", null, "60 gems", "c"))).setup().get();
		assertTrue(refused.isFinishing());
		assertEquals(null, refused.findViewById(R.id.mobilev2_337_pay_listview));
	}

	/** Runs PayCore.check until the server has answered that nothing more is paid. */
	private void checkOnce() throws Exception {
		int before = standIn.server.requests.size();
		PayCore.check(0);
		StandIn.waitFor(() -> standIn.server.requests.size() > before
				&& standIn.server.requests.get(standIn.server.requests.size() - 1).contains("mobile_check_order"));
		Thread.sleep(200);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void checkDeliversEachPaidOrderOnce() throws Exception {
		initFromDemo();
		standIn.server.orders.add(new JSONObject().put("trans_id", "T1").put("order_id", "9001").put("gross", "0.99")
				.put("amount", "60").put("app_id", "YOUR_APP_ID").put("user_id", "demo_user").put("channel", "paypal")
				.put("currency", "USD").put("custom_data", "c").put("paid", false).put("delivered", false));
		checkOnce();
		// An unpaid order is not delivered, so no toast appears.
		assertEquals(0, ShadowToast.shownToastCount());

		standIn.server.orders.get(0).put("paid", true);
		PayCore.check(0);
		StandIn.waitFor(() -> "onComplete order:9001".equals(ShadowToast.getTextOfLatestToast()));
		// After the server marks the order confirmed, the next check must not deliver it again, so
		// the toast count stays at 1.
		StandIn.waitFor(() -> standIn.server.orders.get(0).optBoolean("confirmed"));
		checkOnce();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void theCachedChannelListIsUsedWhileFresh() throws Exception {
		Game game = new Game();
		PayCore.init(demo, "game-key", game);
		StandIn.waitFor(() -> game.heard.contains("init 100"));
		// The server's channel list is emptied. The second init still ends with three channels,
		// and the list was requested only once, so the cached list was used.
		standIn.server.channels = new JSONObject();
		PayCore.init(demo, "game-key", game);
		StandIn.waitFor(() -> game.heard.size() == 2);
		assertEquals(3, PayCenter.getChannels().size());
		assertEquals(1, standIn.server.requests.toString().split("mobile_list_channels").length - 1);
	}
}
