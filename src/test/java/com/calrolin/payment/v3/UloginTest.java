/*
 * Exercises the Ulogin user flows from the demo's user page: temporary users and binding them, the
 * register and login forms, profile edits, a cached Facebook token, and logout. openUserPage runs
 * before each test and waits for the page, so every test starts after Ulogin.init. The click
 * helper waits until the demo's info text starts with an expected prefix. The opened helper checks
 * that the next started intent names the expected activity and then builds it, since Robolectric
 * does not launch intents. StandIn.open seeds accounts on the server, and the rule's server
 * records (users, requests, plain) verify what was sent.
 */
package com.calrolin.payment.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrolin.payment.v3.android.user.FBlogin;
import com.calrolin.payment.v3.android.user.Ulogin;
import com.calrolin.payment.v3.android.user.UserBindPage;
import com.calrolin.payment.v3.android.user.UserLoginPage;

import host.HostRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandIn;

@RunWith(HostRunner.class)
public class UloginTest {
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Built fresh before each test by openUserPage; every helper reads from it.
	 */
	private MainActivity demo;

	/** The demo's user button: Ulogin.init, which makes a temporary user, then the user page. */
	@Before
	public void openUserPage() throws Exception {
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.userUi).performClick();
		// goLogin appears only once the user page is shown, which follows init.
		StandIn.waitFor(() -> demo.findViewById(R.id.goLogin) != null);
	}

	private String info() {
		return ((TextView) demo.findViewById(R.id.info)).getText().toString();
	}

	private void click(int button, String infoStart) throws Exception {
		demo.findViewById(button).performClick();
		// The demo writes each result into the info view when its request ends, so the check polls
		// rather than reading once.
		StandIn.waitFor(() -> info().startsWith(infoStart));
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private <T extends Activity> T opened(Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started page
		// can be opened only once. Checking the class name first gives a clear failure when
		// another page was started.
		Intent next = shadowOf(demo).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void theTemporaryUserIsShownLoggedInAndBound() throws Exception {
		click(R.id.getTmpUser, "成功获取临时账号");
		// Index 0 holds the username and index 1 the password, as the later login call uses them.
		String[] tmp = Ulogin.getLastLoginUsernameAndPassword();
		// the password is neither shown nor logged
		assertTrue(info().endsWith("Username:" + tmp[0]));
		click(R.id.getLoginUser, "获取上次登录账号-Username:" + tmp[0]);
		// After the last login user is shown, the DEMO337 log must still not contain the password.
		assertFalse(StandIn.logs("DEMO337").toString().contains(tmp[1]));
		// Before any login, bind reports that no one is logged in or the account is not temporary.
		click(R.id.bindUi, "未登录或当前账户不是临时账号");

		Ulogin.login(tmp[0], tmp[1]);
		StandIn.waitFor(() -> Ulogin.isLogin());
		// the demo sends a temporary user to the bind page
		StandIn.waitFor(() -> shadowOf(demo).peekNextStartedActivity() != null);
		assertNotNull(opened(UserBindPage.class));
		click(R.id.register, "用户成功绑定");
		assertTrue(!Ulogin.getCurrentLoginUser().isTempUser());
	}

	@Test
	public void theTwoDemoLoginsGiveSuccessAndFailure() throws Exception {
		// Registering demo981 on the server first lets login1 succeed, while login2 must fail with
		// the wrong-credentials message.
		StandIn.open("http://portal.example/en/user/mobileregister",
				"username=demo981&email=d%40example.com&password=PASSWORD_PLACEHOLDER_1");
		demo.findViewById(R.id.login2).performClick();
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").toString().contains("Msg:Wrong username or password"));
		demo.findViewById(R.id.login1).performClick();
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").toString().contains("User login success"));
		assertEquals("demo981", Ulogin.getCurrentLoginUser().getUsername());
	}

	@Test
	public void theRegisterFormChecksThenRegistersAndTheLoginFormLogsIn() throws Exception {
		demo.findViewById(R.id.goLogin).performClick();
		UserLoginPage page = opened(UserLoginPage.class);
		page.findViewById(R.id.elex_337_login_registerbtn).performClick();
		type(page, R.id.elex_337_register_username_value, "druid");
		type(page, R.id.elex_337_register_email_value, "druid@example.com");
		type(page, R.id.elex_337_register_password_value, "oak");
		type(page, R.id.elex_337_register_repassword_value, "elm");
		page.findViewById(R.id.elex_337_register_registerbtn).performClick();
		// A mismatched repeat password is shown as an error on the repeat field, and no success is
		// logged.
		assertEquals("The passwords do not match",
				((TextView) page.findViewById(R.id.elex_337_register_repassword_value)).getError().toString());
		type(page, R.id.elex_337_register_repassword_value, "oak");
		page.findViewById(R.id.elex_337_register_registerbtn).performClick();
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").toString().contains("User register success"));
		// A successful register stores the new user as the last login.
		assertEquals("druid", Ulogin.getLastLoginUsernameAndPassword()[0]);

		Ulogin.logout();
		// After logout, the login page prefills the last username, so only the password is typed.
		demo.findViewById(R.id.goLogin).performClick();
		UserLoginPage again = opened(UserLoginPage.class);
		assertEquals("druid", ((TextView) again.findViewById(R.id.elex_337_login_username_value)).getText().toString());
		type(again, R.id.elex_337_login_password_value, "oak");
		again.findViewById(R.id.elex_337_login_loginbtn).performClick();
		StandIn.waitFor(() -> again.isFinishing());
		assertEquals("druid", Ulogin.getCurrentLoginUser().getUsername());
		// the password goes in the body of an https request
		assertTrue(standIn.server.requests.toString().contains("POST /en/user/mobilelogin {password=oak"));
		assertTrue(standIn.server.requests.toString().contains("POST /en/user/mobileregister {email=druid@example.com, password=oak"));
		// Neither the login nor the register call may appear in the plain record.
		assertFalse(standIn.server.plain.toString().matches(".*(mobilelogin|mobileregister).*"));
	}

	@Test
	public void theLoginPageChecksLogsInAndEditsTheProfile() throws Exception {
		StandIn.open("http://portal.example/en/user/mobileregister", "username=ranger&email=r%40example.com&password=bow");
		demo.findViewById(R.id.goLogin).performClick();
		UserLoginPage page = opened(UserLoginPage.class);
		type(page, R.id.elex_337_login_username_value, "");
		page.findViewById(R.id.elex_337_login_loginbtn).performClick();
		// An empty username is rejected with a field error on the username view.
		assertEquals("Please enter a username",
				((TextView) page.findViewById(R.id.elex_337_login_username_value)).getError().toString());
		type(page, R.id.elex_337_login_username_value, "ranger");
		type(page, R.id.elex_337_login_password_value, "arrow");
		page.findViewById(R.id.elex_337_login_loginbtn).performClick();
		// A wrong password shows the server's message in the page's message view.
		StandIn.waitFor(() -> "Wrong username or password".equals(
				((TextView) page.findViewById(R.id.web337_login_msg)).getText().toString()));
		page.findViewById(R.id.elex_337_login_forgotbtn).performClick();
		type(page, R.id.web337_forgot_username_value, "ranger");
		// The forgot form sends the typed username to ajaxSendGetPassEmail.
		page.findViewById(R.id.web337_forgot_linkbtn).performClick();
		StandIn.waitFor(() -> standIn.server.requests.toString().contains("ajaxSendGetPassEmail {username=ranger}"));

		Ulogin.login("ranger", "bow");
		StandIn.waitFor(() -> Ulogin.isLogin());
		demo.findViewById(R.id.goLogin).performClick();
		// Once a user is logged in, goLogin opens the same page class, now showing the profile
		// instead of the form.
		UserLoginPage profile = opened(UserLoginPage.class);
		assertEquals("ranger", ((TextView) profile.findViewById(R.id.elex_337_userpage_username)).getText().toString());
		profile.findViewById(R.id.web_337_userpage_editbtn).performClick();
		type(profile, R.id.elex_337_userpage_nick_edit, "Swift");
		profile.findViewById(R.id.elex_337_userpage_savebtn).performClick();
		// The edit is awaited on the server's user record, and it must not travel in the plain
		// record.
		StandIn.waitFor(() -> "Swift".equals(standIn.server.users.get("ranger").optString("nickname")));
		assertFalse(standIn.server.plain.toString().contains("mobileedit"));
		// a change that the server refuses is not kept
		standIn.server.users.remove("ranger");
		profile.findViewById(R.id.web_337_userpage_editbtn).performClick();
		type(profile, R.id.elex_337_userpage_nick_edit, "Slow");
		profile.findViewById(R.id.elex_337_userpage_savebtn).performClick();
		StandIn.waitFor(() -> standIn.server.requests.toString().contains("nickname=Slow"));
		// The sleep gives a late answer time to arrive before the test checks that the local
		// nickname is still Swift.
		Thread.sleep(300);
		assertEquals("Swift", Ulogin.getCurrentLoginUser().getNickname());
		profile.findViewById(R.id.elex_337_userpage_logoutbtn).performClick();
		// Logout from the profile page logs the user's name after the logout message.
		StandIn.waitFor(() -> StandIn.logs("PaymentMobile").toString().contains("User logoutranger"));
	}

	@Test
	public void aCachedFacebookTokenLogsInWithNoPageOpen() throws Exception {
		List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
		// Uncaught exceptions from any thread are collected, so the test can require that there
		// were none.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		// Seeding this shared preference with a token lets FBlogin.init log in with no page open.
		// The expected name fb_cachedto begins with the token's first eight characters.
		demo.getSharedPreferences("com.facebook.stand-in", 0).edit().putString("token", "cachedtoken1").commit();
		FBlogin.init(demo, null);
		StandIn.waitFor(() -> Ulogin.isLogin() && Ulogin.getCurrentLoginUser().getUsername().equals("fb_cachedto"));
		Thread.sleep(300);
		assertEquals("[]", thrown.toString());
	}

	@Test
	public void aBindThatFailsAfterItsPageClosedShowsNoAlert() throws Exception {
		click(R.id.getTmpUser, "成功获取临时账号");
		String[] tmp = Ulogin.getLastLoginUsernameAndPassword();
		Ulogin.login(tmp[0], tmp[1]);
		StandIn.waitFor(() -> shadowOf(demo).peekNextStartedActivity() != null);
		UserBindPage page = opened(UserBindPage.class);
		// taken1 is registered on the server first, so the bind request with that name fails.
		StandIn.open("http://portal.example/en/user/mobileregister", "username=taken1&email=t%40example.com&password=x");
		type(page, R.id.elex_337_register_username_value, "taken1");
		type(page, R.id.elex_337_register_email_value, "t@example.com");
		type(page, R.id.elex_337_register_password_value, "y");
		type(page, R.id.elex_337_register_repassword_value, "y");
		page.findViewById(R.id.elex_337_register_registerbtn).performClick();
		// The page is closed right after submitting, so the failure answer arrives after the page
		// is gone.
		page.findViewById(R.id.elex_337_register_closebtn).performClick();
		StandIn.waitFor(() -> standIn.server.requests.toString().contains("resetuser"));
		Thread.sleep(300);
		// Waits for the resetuser request, then idles the main looper, so any alert posted by the
		// failure would already be shown.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		// The latest alert is still the ProgressDialog, so the failure added no alert.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);

		// logging out where Ulogin was set up with the application
		java.lang.reflect.Field context = Ulogin.class.getDeclaredField("context");
		context.setAccessible(true);
		// The private static context field is replaced by reflection; a null receiver works
		// because the field is static.
		context.set(null, demo.getApplicationContext());
		Ulogin.logout();
		assertFalse(Ulogin.isLogin());
	}
}
