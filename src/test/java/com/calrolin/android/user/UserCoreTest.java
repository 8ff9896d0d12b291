/*
 * Tests UserCore's login flow on a plain activity against the test server. checkLogin either opens
 * UserPage or, when a saved user still checks out, logs in without opening it. The page registers,
 * logs in, shows the server's errors and cancels on back, and it also covers Facebook login, the
 * welcome popup and logout. The shared callback stores the user, the registered flag and the
 * cancel flag in fields that the tests poll with StandIn.waitFor.
 */
package com.calrolin.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calrolin.android.R;
import com.calrolin.android.model.User;
import com.calrolin.android.sdks.SdkCore;
import com.facebook.Session;

import host.HostRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandIn;

@RunWith(HostRunner.class)
public class UserCoreTest {
	@Rule
	public StandIn standIn = new StandIn();

	private Activity host;
	private User user;
	/**
	 * Stays null until a login succeeds.
	 */
	private Boolean isNew;
	private boolean cancelled;

	/** What the demo's login button hands to checkLogin. */
	private final UserCore.UserLoginCallback callback = new UserCore.UserLoginCallback() {
		public void onLoginSuccess(User u, boolean registered) {
			user = u;
			isNew = registered;
		}

		public void onCancel() {
			cancelled = true;
		}
	};

	@Before
	public void start() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The page that checkLogin opened, or null. */
	private UserPage openedPage() {
		Intent next = shadowOf(host).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		assertEquals(UserPage.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(UserPage.class, next).setup().get();
	}

	private static void type(UserPage page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private void registerOnServer(String name, String password) throws Exception {
		StandIn.open("https://web.portal.example/en/user/mobileregister",
				"username=" + name + "&password=" + password + "&email=" + name + "@example.com");
	}

	@Test
	public void checkLoginOpensThePageOrChecksTheSavedUser() throws Exception {
		UserCore.checkLogin(host, callback);
		UserPage page = openedPage();
		assertNotNull(page);

		registerOnServer("knight", "sword");
		type(page, R.id.mobilev2_337_user_login_username_val, "knight");
		type(page, R.id.mobilev2_337_user_login_password_val, "sword");
		page.findViewById(R.id.mobilev2_337_user_btn_dologin).performClick();
		StandIn.waitFor(() -> user != null);

		// Cleared so the wait below only sees the next callback. The user saved by the first login
		// lets checkLogin succeed without opening the page.
		user = null;
		UserCore.checkLogin(host, callback);
		StandIn.waitFor(() -> user != null);
		assertEquals("knight", user.getUsername());
		assertFalse(isNew);
		assertNull(openedPage());

		// With the server's users cleared, the saved user no longer checks out. The page opens
		// only after that round trip, so the wait peeks at the queue, leaving the intent for
		// openedPage.
		standIn.server.users.clear();
		UserCore.checkLogin(host, callback);
		StandIn.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertNotNull(openedPage());
	}

	@Test
	public void registerChecksEachFieldThenRegistersAndSaves() throws Exception {
		// Initialised so that Fiksu logs the registration.
		SdkCore.initAll(host);
		UserCore.checkLogin(host, callback);
		UserPage page = openedPage();
		ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.mobilev2_337_userflip);
		// The page starts on the login child, index 1, and backlogin switches to the register
		// child, index 0.
		assertEquals(1, flipper.getDisplayedChild());
		page.findViewById(R.id.mobilev2_337_user_btn_backlogin).performClick();
		assertEquals(0, flipper.getDisplayedChild());

		int[] fields = { R.id.mobilev2_337_user_register_username_val, R.id.mobilev2_337_user_register_email_val,
				R.id.mobilev2_337_user_register_password_val, R.id.mobilev2_337_user_register_repass_val };
		String[] values = { "hero", "hero@example.com", "secret", "secreT" };
		String[] errors = { "Please enter a username", "Please enter an email", "Please enter a password",
				"The passwords do not match" };
		// Each pass presses register while field i is still empty, so the error shown belongs to
		// field i, and then fills that field. The last pass types "secreT", which does not match
		// "secret", and no request has been sent by the end of the loop.
		for (int i = 0; i < fields.length; i++) {
			page.findViewById(R.id.mobilev2_337_user_btn_doregister).performClick();
			assertEquals(errors[i], String.valueOf(((TextView) page.findViewById(fields[i])).getError()));
			type(page, fields[i], values[i]);
		}
		assertTrue(standIn.server.requests.isEmpty());
		type(page, fields[3], "secret");
		page.findViewById(R.id.mobilev2_337_user_btn_doregister).performClick();
		StandIn.waitFor(() -> user != null);
		assertEquals("hero", user.getUsername());
		assertTrue(isNew);
		assertTrue(page.isFinishing());
		assertEquals("hero", UserCore.getLoginUser().getUsername());
		assertTrue(StandIn.logs("Fiksu").contains("registration " + user.getUid()));
		// After a successful registration, a request to /user/mobileuset also follows.
		StandIn.waitFor(() -> standIn.server.requests.toString().contains("/user/mobileuset"));

		page.findViewById(R.id.mobilev2_337_user_btn_gologin).performClick();
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void loginShowsTheServersMessageOrLogsIn() throws Exception {
		registerOnServer("mage", "staff");
		UserCore.checkLogin(host, callback);
		UserPage page = openedPage();
		type(page, R.id.mobilev2_337_user_login_username_val, "mage");
		type(page, R.id.mobilev2_337_user_login_password_val, "wand");
		page.findViewById(R.id.mobilev2_337_user_btn_dologin).performClick();
		// ProgressDialog is an AlertDialog too, so the wait skips it and waits for the message
		// alert.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("wrong username or password",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(user);

		type(page, R.id.mobilev2_337_user_login_password_val, "staff");
		page.findViewById(R.id.mobilev2_337_user_btn_dologin).performClick();
		StandIn.waitFor(() -> user != null);
		assertEquals("mage", user.getUsername());
		assertFalse(isNew);
	}

	@Test
	public void backOnAnUnloggedPageCancels() throws Exception {
		UserCore.checkLogin(host, callback);
		openedPage().onBackPressed();
		assertTrue(cancelled);
	}

	@Test
	public void facebookLoginAndLogoutAndTheWelcome() throws Exception {
		UserCore.checkLogin(host, callback);
		UserPage page = openedPage();
		page.findViewById(R.id.mobilev2_337_user_facebookbtn).performClick();
		StandIn.waitFor(() -> user != null);
		assertTrue(user.getUsername().startsWith("fb_"));
		// The login request carries the active Facebook session's token.
		assertTrue(standIn.server.requests.toString().contains("token=" + Session.getActiveSession().getAccessToken()));

		UserCore.showWelcome(host);
		StandIn.waitFor(() -> WelcomeInfo.pop != null && WelcomeInfo.pop.isShowing());
		TextView message = (TextView) WelcomeInfo.pop.getContentView().findViewById(R.id.mobilev2_337_user_welcome_msg);
		assertEquals("Welcome back, " + user.getUsername() + " (" + user.getUid() + ")", message.getText().toString());
		WelcomeInfo.pop.getContentView().findViewById(R.id.mobilev2_337_user_welcome_btn).performClick();
		// The welcome button closes the Facebook session and opens the login page again.
		assertTrue(Session.getActiveSession().isClosed());
		assertNotNull(openedPage());

		// logout returns the user who was logged in.
		assertEquals(user.getUid(), UserCore.logout().getUid());
		assertFalse(UserCore.isLogin());
		// The saved login entry is kept but set to an empty string.
		assertEquals("", host.getSharedPreferences("com.calrolin.android.user", 0).getString("currentloginuser", null));
	}
}
