/*
 * Drives FacebookExtension through AirHost. Each test opens a fresh activity and context, logs out
 * first, then reads the context's status events. events(count) lets AirHost settle the activity
 * until at least count events exist, with 10000 as its limit, and drops the first event, so index
 * i of its result is overall event i+1. login sets an app id, starts the login screen, and asserts
 * both the new event and that the launched login activity finished.
 */
package com.dalrolio.facebook.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.facebook.internal.Utility;

import java.util.Arrays;
import java.util.List;

import host.AirHost;
import host.HostRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HostRunner.class)
public class FacebookTest {
	private Activity activity;
	private FREContext context;

	@Before
	public void open() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = AirHost.open("com.dalrolio.facebook.ext.FacebookExtension", activity);
		// Starting with a logout gives each test a signed-out state and one leading event, which
		// events skips.
		AirHost.call(context, "logout");
	}

	private List<String> events(int count) throws Exception {
		AirHost.settle(activity, 10000, () -> context.getStatusEvents().size() >= count);
		List<String> events = context.getStatusEvents();
		// subList is a view of the list returned by getStatusEvents, starting after its first
		// element.
		return events.subList(1, events.size());
	}

	private void login() throws Exception {
		int before = context.getStatusEvents().size();
		AirHost.call(context, "initAppId", "fb-app");
		AirHost.call(context, "login");
		// With one event before login, events(2) drops it and returns only LOGIN SUCCESS, at index
		// before - 1 = 0.
		assertEquals("LOGIN SUCCESS", events(before + 1).get(before - 1));
		// AirHost.started holds the activities the host launched; the first is the login screen,
		// which must finish after success.
		assertTrue(AirHost.started.get(0).isFinishing());
	}

	@Test
	public void loginThroughTheLoginScreenThenLogout() throws Exception {
		assertFalse(AirHost.call(context, "isLogined").getAsBool());
		login();
		assertTrue(AirHost.call(context, "isLogined").getAsBool());
		AirHost.call(context, "logout");
		assertFalse(AirHost.call(context, "isLogined").getAsBool());
		// There are three events: the skipped one, login success and logout success, so index 1 is
		// the logout.
		assertEquals("LOGOUT SUCCESS", events(3).get(1));
	}

	@Test
	public void loginWithoutAnAppIdFails() throws Exception {
		// With the application id cleared, login reports the missing id and then a bare error.
		Utility.setApplicationId(null);
		AirHost.call(context, "login");
		assertEquals(Arrays.asList("LOGIN ERROR:No application id set", "LOGIN ERROR"), events(3));
	}

	@Test
	public void graphCallsNeedASessionAndCarryTheirParameters() throws Exception {
		AirHost.call(context, "getMyselfAsync");
		// Before login there is no session, so the graph call reports an error and makes no
		// request.
		assertEquals(Arrays.asList("ERROR (session == null)"), events(2));
		login();
		AirHost.call(context, "getMyselfAsync");
		AirHost.call(context, "getFriendsAsync", "0", "25", "[fields]", "[id,name]");
		// After the skipped event come the session error, login success, GETFRIENDS START, the me
		// result and the friends result. The substrings cut the 3- and 8-character prefixes before
		// each JSON body.
		List<String> events = events(6);
		assertEquals("me", new JSONObject(events.get(3).substring(3)).getString("path"));
		assertEquals("GETFRIENDS START", events.get(2));
		JSONObject friends = new JSONObject(events.get(4).substring(8));
		assertEquals("me/friends", friends.getString("path"));
		assertEquals("25", friends.getJSONObject("params").getString("limit"));
		assertEquals("id", friends.getJSONObject("params").getString("fields"));
	}

	@Test
	public void theRequestDialogReportsSentAndCancelled() throws Exception {
		login();
		// The first request, with title and recipient, is accepted with the positive button. The
		// second, with only a message, is refused with the negative button.
		AirHost.call(context, "sendRequests", "Join me", "Dragons", "friend42");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AirHost.call(context, "sendRequests", "Join me");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// login adds LOGIN SUCCESS, so four events minus the skipped first leave these three.
		assertEquals(Arrays.asList("LOGIN SUCCESS", "REQUEST SUCCESS", "REQUEST Request cancelled"), events(4));
	}
}
