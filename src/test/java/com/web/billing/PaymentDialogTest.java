/*
 * Tests PaymentDialog's three steps (account flow "aa", billing and check) against the StandIn
 * server, after signing in through SsoLoginTest. The Steps subclass records every step's outcome
 * through onFailed, whatever the outcome, as "type returnCode transId status". The test waits for
 * each numbered outcome in turn.
 */
package com.web.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.melrodor.auth.login.LoginData;
import com.melrodor.auth.login.SsoLoginTest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;

import server.StandIn;

@RunWith(HostRunner.class)
public class PaymentDialogTest {
	@Rule
	public StandIn standIn = new StandIn();

	private Activity activity;

	/** Records each step's outcome, as the TWM channel's subclass reads it. */
	static class Steps extends PaymentDialog {
		final List<String> outcomes = new ArrayList<String>();

		@Override
		public void onFailed() {
			// An empty status leaves a trailing space, which is why several expected strings end
			// in one.
			outcomes.add(getType() + " " + getReturnCode() + " " + getTransId() + " " + getStatus());
		}

		/**
		 * count is 1-based and counts all outcomes so far. next(3) waits for three and returns the
		 * third.
		 */
		String next(int count) throws Exception {
			StandIn.waitFor(() -> outcomes.size() >= count);
			return outcomes.get(count - 1);
		}
	}

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void accountBillingAndCheckStepsRunInOrder() throws Exception {
		LoginData login = SsoLoginTest.signIn(activity, "0912345678");
		Steps steps = new Steps();
		steps.startAccountFlow(activity, login, "gtoken", "0", "");
		StandIn.waitFor(() -> steps.webView != null);
		// the pay page's part: its pay link
		Matcher link = Pattern.compile("href=\"(url://[^\"]*)\"").matcher(StandIn.open(shadowOf(steps.webView).getLastLoadedUrl(), null));
		// The result of find is not checked. If there is no link, group throws
		// IllegalStateException.
		link.find();
		shadowOf(steps.webView).getWebViewClient().shouldOverrideUrlLoading(steps.webView, link.group(1));
		// The transaction id is the third space-separated field, for example "aa 0 17 " gives
		// "17".
		String transId = steps.next(1).split(" ")[2];
		assertEquals("aa 0 " + transId + " ", steps.next(1));

		steps.startBilling(activity, login, transId);
		assertEquals("billing 1 " + transId + " ", steps.next(2));
		steps.startCheck(activity, transId);
		assertEquals("check 0 " + transId + " 0", steps.next(3));

		// Marks the transaction paid on the server. Before this, billing gave 1 and check gave
		// status 0.
		standIn.server.transactions.get(transId).status = "2";
		steps.startBilling(activity, login, transId);
		assertEquals("billing 0 " + transId + " ", steps.next(4));
		steps.startCheck(activity, transId);
		assertEquals("check 0 " + transId + " 2", steps.next(5));
	}

	@Test
	public void aFailedStepReportsFailure() throws Exception {
		LoginData login = SsoLoginTest.signIn(activity, "0912345678");
		standIn.server.signIns.clear();
		Steps steps = new Steps();
		steps.startAccountFlow(activity, login, "gtoken", "0", "");
		// With the server's sign-ins cleared, the account step fails with 1 and transId -1.
		assertEquals("aa 1 -1 ", steps.next(1));
		steps.startBilling(activity, login, "404");
		assertEquals("billing 1 -1 ", steps.next(2));
		steps.startCheck(activity, "");
		// An empty transaction id gives -1 from check rather than the 1 that billing gives for an
		// unknown id.
		assertEquals("check -1 -1 ", steps.next(3));
	}
}
