/*
 * Robolectric tests of GooglePlusHelper sign-in, where the system properties gplus.account
 * ("id|name") and gms.status set what the host's Google services report. They cover a signed-in
 * account reaching the game and then signing out, and a sign-in resolved through an activity
 * result. They also check that services errors open DialogShowActivity with their message.
 */
package air.DragonEmpire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import host.HostRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandIn;

@RunWith(HostRunner.class)
public class GooglePlusHelperTest {
	@Rule
	public StandIn standIn = new StandIn();

	@After
	public void forgetTheDevice() {
		// These properties are process-wide, so clearing them keeps one test's account or status
		// out of the next test.
		System.clearProperty("gplus.account");
		System.clearProperty("gms.status");
	}

	@Test
	public void loginGivesTheSignedInPersonToTheGame() throws Exception {
		System.setProperty("gplus.account", "1177|Ana Knight");
		CCDeviceTest.startGame();
		// Idling lets the connection begun during the game's start-up complete before login is
		// called.
		ShadowLooper.idleMainLooper();
		GooglePlusHelper.GooglePlusLogin();
		assertTrue(StandIn.logs("id is 1177").contains("nameshow is Ana Knight"));
		assertEquals("1177", GooglePlusHelper.getSigndInUserId());
		assertEquals("Ana Knight", GooglePlusHelper.getSigndInUserName());

		GooglePlusHelper.GooglePlusSignOut();
		ShadowLooper.idleMainLooper();
		// After sign-out the user id reads as the empty string.
		assertEquals("", GooglePlusHelper.getSigndInUserId());
	}

	@Test
	public void withoutAnAccountTheSignInIsResolved() throws Exception {
		DragonEmpire game = CCDeviceTest.startGame();
		ShadowLooper.idleMainLooper();
		GooglePlusHelper.GooglePlusLogin();
		// With no account, login starts a resolution through an intent sender under RC_SIGN_IN.
		assertEquals(GooglePlusHelper.RC_SIGN_IN, shadowOf(game).getLastIntentSenderRequest().requestCode);
		// the account picker's part
		System.setProperty("gplus.account", "2288|Bo Archer");
		// Returning RESULT_OK under RC_SIGN_IN lets the helper pick up the account set just
		// before.
		game.onActivityResult(GooglePlusHelper.RC_SIGN_IN, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("2288", GooglePlusHelper.getSigndInUserId());
		assertTrue(StandIn.logs("id is 2288").contains("nameshow is Bo Archer"));
	}

	@Test
	public void aRecoverableServicesErrorOpensItsDialog() throws Exception {
		System.setProperty("gms.status", "2");
		DragonEmpire game = CCDeviceTest.startGame();
		ShadowLooper.idleMainLooper();
		GooglePlusHelper.GooglePlusLogin();
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(DialogShowActivity.class.getName(), started.getComponent().getClassName());
		org.robolectric.Robolectric.buildActivity(DialogShowActivity.class, started).setup();
		assertEquals("Google Play services is out of date.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		System.setProperty("gms.status", "8");
		// init and connect run again so the helper reads the new status. Status "8" gives the
		// not-available message where "2" gave out-of-date.
		GooglePlusHelper.init(game);
		GooglePlusHelper.instance.connect();
		ShadowLooper.idleMainLooper();
		GooglePlusHelper.GooglePlusLogin();
		ShadowLooper.idleMainLooper();
		assertEquals("Google Play services is not available.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
