/*
 * Tests SsoLogin by playing the login page's part against the StandIn server, which the rule
 * starts and stops around each test. It drives the page with GETs and POSTs and passes the
 * resulting redirect to the dialog's WebViewClient. signIn is public so that payment tests can log
 * in the same way.
 */
package com.melrodor.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;

import server.StandIn;

@RunWith(HostRunner.class)
public class SsoLoginTest {
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Built per test, since JUnit makes a new instance for each test method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Records what SsoLogin reports. */
	public static class Result implements LoginCallback {
		public LoginData data;
		public String error;

		public void onLoginSuccess(LoginData loginData) {
			data = loginData;
		}

		public void onLoginError(int resultCode, String message, Throwable e) {
			// Code, message and throwable joined by spaces, so signIn can throw them as one
			// AssertionError text.
			error = resultCode + " " + message + " " + e;
		}

		public void onLogout(int resultCode) {
		}

		/**
		 * The waitFor condition: true once either callback has fired.
		 */
		boolean called() {
			return data != null || error != null;
		}
	}

	/**
	 * Depth-first search in child order that returns the first WebView found. A leaf that is not a
	 * WebView fails the loop test at once and gives null.
	 */
	static WebView find(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Plays the login page: signs the account in on the sign-in host and follows its redirect. */
	static void signInOnPage(SsoLogin login, String account) throws Exception {
		// Requires login() to have created the dialog already; a null loginDialog throws here.
		WebView webView = find(login.loginDialog.getWindow().getDecorView());
		assertEquals(login.loginUrl, shadowOf(webView).getLastLoadedUrl());
		assertTrue(StandIn.open(login.loginUrl, null).contains("member_login.do"));
		// open does not follow redirects, so this gives the Location the sign-in host answers
		// with, not a page.
		String redirect = StandIn.open("https://www.sso-portal.example/auth/member_login.do",
				"account=" + account + "&password=secret&keep_alive=3600");
		// Hands the redirect to the client as the WebView would. SsoLogin reads its result from
		// this URL.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
	}

	/** Logs an account in through the login page, as the TWM channel does. */
	public static LoginData signIn(Activity activity, String account) throws Exception {
		final Result result = new Result();
		SsoLogin login = new SsoLogin(3600);
		login.login(activity, result, "1");
		signInOnPage(login, account);
		// Runs the main looper until a callback fires, or fails after the 20 s limit.
		StandIn.waitFor(result::called);
		if (result.error != null) {
			throw new AssertionError(result.error);
		}
		return result.data;
	}

	@Test
	public void theSuccessRedirectGivesTheServersLoginData() throws Exception {
		LoginData data = signIn(activity, "0912345678");
		assertEquals("0", data.getRetCode());
		assertEquals("0912345678", data.getUid());
		assertEquals("0912345678", data.getSubscrId());
		// Only checks that a token is given for this argument.
		assertNotNull(data.getLoginToken("w96j0 284ek 284"));
	}

	@Test
	public void aSavedTokenLogsInAtOnceWhileTheServerKnowsIt() throws Exception {
		signIn(activity, "0911111111");
		Result again = new Result();
		SsoLogin login = new SsoLogin(3600);
		login.login(activity, again, "1");
		StandIn.waitFor(again::called);
		assertEquals("0911111111", again.data.getUid());
		// The saved token from the first sign-in was accepted, so no dialog was made.
		assertNull(login.loginDialog);

		// The server forgets every sign-in, so the saved token is refused and the third login
		// falls back to the page.
		standIn.server.signIns.clear();
		Result expired = new Result();
		SsoLogin third = new SsoLogin(3600);
		third.login(activity, expired, "1");
		// Here the dialog appears only after the token check has failed, so login() has returned
		// before it exists.
		StandIn.waitFor(() -> third.loginDialog != null);
		signInOnPage(third, "0922222222");
		StandIn.waitFor(expired::called);
		assertEquals("0922222222", expired.data.getUid());
	}

	@Test
	public void cancelGivesARetCodeOtherThanZero() throws Exception {
		Result result = new Result();
		SsoLogin login = new SsoLogin(3600);
		login.login(activity, result, "1");
		WebView webView = find(login.loginDialog.getWindow().getDecorView());
		// The cancel URL is taken over (true). It is reported through onLoginSuccess with retCode
		// 9, not through onLoginError.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ssoconn://cancel"));
		assertEquals("9", result.data.getRetCode());
	}
}
