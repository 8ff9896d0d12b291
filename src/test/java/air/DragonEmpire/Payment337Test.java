/*
 * Robolectric tests of the web payment flow through Payment337, run against the StandIn server.
 * Start-up loads the item list without checking orders, a purchase opens PayShowPackagesActivity,
 * and an order paid on the web is confirmed and delivered once the game resumes. Another test
 * stops the server so a purchase fails as not initialised. The last test checks the version that
 * GetVersionCode prints.
 */
package air.DragonEmpire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calrolin.android.pay.PayShowPackagesActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import host.HostRunner;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandIn;

@RunWith(HostRunner.class)
public class Payment337Test {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void theGameOpensThePayScreenAndAWebPaidOrderReachesTheGameBackAtTheFront() throws Exception {
		// PayCore keeps the uid in static state; clearing it makes this start behave like a new
		// process.
		com.calrolin.android.pay.PayCore.setUid(null); // as in a new process
		DragonEmpire game = CCDeviceTest.startGame();
		StandIn.waitFor(() -> standIn.server.requests.toString().contains("mobile_items_show"));
		Thread.sleep(300);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// Start-up must not check orders yet; that check comes only on the resume below.
		assertFalse(standIn.server.requests.toString().contains("mobile_check_order"));
		Payment337.doPurchaseXingCloud("player9");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(PayShowPackagesActivity.class.getName(), started.getComponent().getClassName());
		PayShowPackagesActivity screen = Robolectric.buildActivity(PayShowPackagesActivity.class, started).setup().get();
		assertTrue(((ListView) screen.findViewById(com.calrolin.android.R.id.mobilev2_337_pay_listview_package)).getCount() > 0);

		standIn.server.orders.add(new JSONObject().put("trans_id", "T7").put("order_id", "7001").put("gross", "0.99")
				.put("amount", "60").put("app_id", "YOUR_APP_ID").put("user_id", "player9").put("channel", "paypal")
				.put("currency", "USD").put("custom_data", "c").put("paid", true).put("delivered", false));
		// the player paid on the web and comes back to the game
		android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
		// Pausing and then resuming the game sets off the order check that finds the paid,
		// undelivered order.
		instrumentation.callActivityOnPause(game);
		instrumentation.callActivityOnResume(game);
		// The test waits until the server marks the order confirmed, then expects it to be
		// delivered as well.
		StandIn.waitFor(() -> standIn.server.orders.get(0).optBoolean("confirmed"));
		assertTrue(standIn.server.orders.get(0).getBoolean("delivered"));
	}

	@Test
	public void withTheServersDownAPurchaseFailsAsNotInit() throws Exception {
		standIn.server.stop();
		CCDeviceTest.startGame();
		// With the server down the payment init fails, so the later purchase is logged as failing
		// with "Not init".
		StandIn.waitFor(() -> StandIn.logs("DragonEmpire").toString().contains("payment init failed"));
		Payment337.doPurchaseXingCloud("knight42");
		assertTrue(StandIn.logs("DragonEmpire").contains("payment failed: Not init"));
		// A newly started server replaces the stopped one, so the rule holds a running server
		// again.
		standIn.server = server.StandInServer.start();
	}

	@Test
	public void getVersionCodePrintsTheVersion() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		System.setOut(new PrintStream(out));
		try {
			// System.out is swapped to capture the printed line, and it is restored in finally
			// even if main throws.
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(saved);
		}
		assertEquals("1.2.23" + System.lineSeparator(), out.toString());
	}
}
