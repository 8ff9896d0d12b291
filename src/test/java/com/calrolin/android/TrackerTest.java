/*
 * Drives the install-referrer path on an activity. Install-referrer broadcasts are delivered when
 * the main looper is idled, Tracker keeps the first value it accepts in decoded form, and XA then
 * posts it to the server's log endpoint, encoded again, together with the common uid.
 */
package com.calrolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.calrolin.android.sdks.XA;

import host.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.StandIn;

@RunWith(HostRunner.class)
public class TrackerTest {
	@Rule
	public StandIn standIn = new StandIn();

	private static Intent referrer(String value) {
		return new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value);
	}

	@Test
	public void theFirstReferrerIsStoredAndSentWithXA() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertNull(Tracker.getReferrer(activity));
		activity.sendBroadcast(referrer("100%off"));
		ShadowLooper.idleMainLooper();
		// Even after delivery the referrer is still null, so this first value was not kept.
		assertNull(Tracker.getReferrer(activity));
		activity.sendBroadcast(referrer("utm_source%3Dads%26utm_term%3Ddragon"));
		// Both broadcasts are queued before the looper is idled, and only the first is kept, so
		// "utm_source%3Dother" is dropped.
		activity.sendBroadcast(referrer("utm_source%3Dother"));
		ShadowLooper.idleMainLooper();
		assertEquals("utm_source=ads&utm_term=dragon", Tracker.getReferrer(activity));

		Settings.setCommonUid("u7");
		// XA sends the referrer URL-encoded
		XA.send(activity);
		// The expected request pairs the value stored above with uid "u7" and the app's source
		// name.
		StandIn.waitFor(() -> standIn.server.requests.contains(
				"POST /mobile/log {ref=utm_source%3Dads%26utm_term%3Ddragon, source=air.DragonEmpire, uid=u7}"));
	}
}
