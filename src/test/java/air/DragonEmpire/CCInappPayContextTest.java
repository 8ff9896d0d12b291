package air.DragonEmpire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.vending.billing.PaidPlay;

import java.util.Arrays;

import host.Device;
import host.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

@RunWith(HostRunner.class)
public class CCInappPayContextTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void initQueriesThePointsAndARefusedBuyClosesItsScreen() throws Exception {
		Device device = (Device) RuntimeEnvironment.getApplication();
		device.billing.prices.put("point1", "$0.99");
		device.billing.prices.put("point3", "$4.99");
		DragonEmpire game = CCDeviceTest.startGame();
		assertTrue(CCInappPayContext.initIAB(true));
		// The product query finishes off the test thread, so the test polls until the info string
		// is set. It reads as "sku:price" pairs joined by "|".
		StandIn.waitFor(() -> CCInappPayContext.getProductsInfo() != null);
		assertEquals("point1:$0.99|point3:$4.99", CCInappPayContext.getProductsInfo());

		assertTrue(CCInappPayContext.doPurchase("point1", "payload", "u1"));
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(TranslucentActivity.class.getName(), started.getComponent().getClassName());
		TranslucentActivity screen = org.robolectric.Robolectric.buildActivity(TranslucentActivity.class, started).setup().get();
		// The refusal is logged as "Error purchasing" but does not set isErrorExist. No strJson
		// line means nothing was sent to the game.
		assertFalse(TranslucentActivity.isErrorExist);
		assertFalse(StandIn.logs("InappPay").toString().contains("strJson"));
		assertTrue(StandIn.logs(TranslucentActivity.TAG).toString().contains("Error purchasing"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anOwnedItemGoesToTheGameAndAFailedConsumeIsRetriedOnce() throws Exception {
		PaidPlay play = new PaidPlay("point2", "t2", 6);
		((Device) RuntimeEnvironment.getApplication()).installBillingService(play);
		CCDeviceTest.startGame();
		CCInappPayContext.initIAB(false);
		// Two consumes of token t2 show the first one failed and was retried exactly once.
		StandIn.waitFor(() -> play.consumed.size() == 2);
		// The pause and the idle let work posted to the main looper run before the log is checked.
		Thread.sleep(300);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("t2", "t2"), play.consumed);
		assertTrue(StandIn.logs("InappPay").toString().contains("strJson({\"tag\":\"owned\""));
	}
}
