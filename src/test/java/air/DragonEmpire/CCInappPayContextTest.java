package air.DragonEmpire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.PlayBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AirHost;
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

	private static final String OWNED = "{\"productId\":\"point2\",\"purchaseToken\":\"t2\"}";

	/** Google Play as a test sets it: point2 is owned; consuming answers the given code. */
	static class Owned extends PlayBillingService {
		final List<String> consumed = new ArrayList<String>();
		final int consumeAnswer;

		Owned(int consumeAnswer) {
			this.consumeAnswer = consumeAnswer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
			Bundle answer = response(0);
			answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(Arrays.asList("point2")));
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(Arrays.asList(OWNED)));
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(Arrays.asList("sig")));
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String token) {
			consumed.add(token);
			return consumeAnswer;
		}
	}

	@Test
	public void initQueriesThePointsAndABuyIsCancelled() throws Exception {
		Device device = (Device) RuntimeEnvironment.getApplication();
		device.billing.prices.put("point1", "$0.99");
		device.billing.prices.put("point3", "$4.99");
		DragonEmpire game = CCDeviceTest.startGame();
		assertTrue(CCInappPayContext.initIAB(true));
		StandIn.waitFor(() -> CCInappPayContext.getProductsInfo() != null);
		assertEquals("point1:$0.99|point3:$4.99", CCInappPayContext.getProductsInfo());

		assertTrue(CCInappPayContext.doPurchase("point1", "payload", "u1"));
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(TranslucentActivity.class.getName(), started.getComponent().getClassName());
		TranslucentActivity screen = org.robolectric.Robolectric.buildActivity(TranslucentActivity.class, started).setup().get();
		assertFalse(TranslucentActivity.isErrorExist);
		assertFalse(StandIn.logs("InappPay").toString().contains("strJson"));
		assertTrue(StandIn.logs(TranslucentActivity.TAG).toString().contains("Error purchasing"));
	}

	@Test
	public void anOwnedItemGoesToTheGameAndAFailedConsumeIsRetriedOnce() throws Exception {
		Owned play = new Owned(6);
		((Device) RuntimeEnvironment.getApplication()).installBillingService(play);
		CCDeviceTest.startGame();
		CCInappPayContext.initIAB(false);
		StandIn.waitFor(() -> play.consumed.size() == 2);
		Thread.sleep(300);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("t2", "t2"), play.consumed);
		assertTrue(StandIn.logs("InappPay").toString().contains("strJson({\"tag\":\"owned\""));
	}
}
