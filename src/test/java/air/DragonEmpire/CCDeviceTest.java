/*
 * Robolectric tests, run with HostRunner and the StandIn rule, that check CCDevice's static
 * helpers against a freshly started DragonEmpire activity. They cover device and build facts,
 * network naming, stored values and the one-time shortcut, the clipboard and started intents, file
 * writing, the web host view and CCImageSpan layout. startGame is shared with the other game tests
 * so that each one starts from cleared static state.
 */
package air.DragonEmpire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

import host.HostRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandIn;

@RunWith(HostRunner.class)
public class CCDeviceTest {
	@Rule
	public StandIn standIn = new StandIn();

	private DragonEmpire game;

	/** Starts the game as in a new process. */
	static DragonEmpire startGame() {
		// These statics would otherwise keep the previous test's activity and billing helper.
		// Clearing them makes setup run the game's start-up again, and the activity returned is
		// the one CCDevice holds afterwards.
		CCDevice.mActivity = null;
		CCInappPayContext.mActivity = null;
		CCInappPayContext.mHelper = null;
		GooglePlusHelper.mActivity = null;
		Robolectric.buildActivity(DragonEmpire.class).setup();
		return CCDevice.mActivity;
	}

	@Before
	public void start() {
		game = startGame();
	}

	@Test
	public void deviceFacts() {
		assertEquals("Galaxy", CCDevice.capitalize("galaxy"));
		// A null word capitalizes to the empty string rather than throwing.
		assertEquals("", CCDevice.capitalize(null));
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("samsung SM-X");
		// The model already begins with the manufacturer, so only the capitalized model comes back
		// and "samsung" is not repeated.
		assertEquals("Samsung SM-X", CCDevice.getDeviceName());
		ShadowBuild.setManufacturer("LGE");
		ShadowBuild.setModel("Nexus 5");
		// getDeviceInfo joins manufacturer and model as they are, without capitalizing.
		assertEquals("LGE Nexus 5", CCDevice.getDeviceInfo());
		assertEquals("Nexus 5", CCDevice.getModel());
		assertEquals(Build.VERSION.RELEASE, CCDevice.getVersion());
		assertEquals(Locale.getDefault().toString(), CCDevice.getLanguage());
		assertEquals(game.getResources().getConfiguration().locale.getCountry(), CCDevice.getCountry());
		assertEquals("air.DragonEmpire", CCDevice.getPackageId());
		assertEquals("1.2.23", CCDevice.getVersionNumberString());
		assertEquals(TimeZone.getDefault().getRawOffset(), CCDevice.getTimeZoneRawOffset());
		assertTrue(CCDevice.getScaledTouchSlop() > 0);
		// The telephony id is read only after READ_PHONE_STATE is granted on the shadow
		// application.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", CCDevice.getTelephonyId());
		assertEquals(((android.net.wifi.WifiManager) game.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getMacAddress(), CCDevice.getWifiId());
	}

	@Test
	public void networkInfoNamesTheConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network maps to "NONE NETWORK". Wifi maps to "WIFI", and mobile networks map
		// by subtype: LTE to "4G" and EDGE to "2G".
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("NONE NETWORK", CCDevice.getNetworkInfo());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("WIFI", CCDevice.getNetworkInfo());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertEquals("4G", CCDevice.getNetworkInfo());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
		assertEquals("2G", CCDevice.getNetworkInfo());
	}

	@Test
	public void valuesAndTheShortcutOnce() {
		CCDevice.setValue("level", "12");
		assertEquals("12", CCDevice.getValue("level"));
		CCDevice.createShorcut();
		// The second call must not send another broadcast, so exactly one INSTALL_SHORTCUT intent
		// is counted.
		CCDevice.createShorcut();
		int installs = 0;
		for (Intent sent : shadowOf(game.getApplication()).getBroadcastIntents()) {
			if (sent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
				installs++;
				assertEquals("Dragon Empire", sent.getStringExtra("android.intent.extra.shortcut.NAME"));
				assertEquals(DragonEmpire.class.getName(), ((Intent) sent.getParcelableExtra("android.intent.extra.shortcut.INTENT"))
						.getComponent().getClassName());
			}
		}
		assertEquals(1, installs);
	}

	@Test
	public void clipboardBrowserHomeAndFiles() throws Exception {
		CCDevice.copyToClipBoard("gift code 42");
		assertEquals("gift code 42", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString());
		CCDevice.goUpdatePage("play.example/dragon");
		assertEquals("http://play.example/dragon", shadowOf(game).getNextStartedActivity().getDataString());
		CCDevice.openBrowser(game, "https://play.example/x");
		assertEquals("https://play.example/x", shadowOf(game).getNextStartedActivity().getDataString());
		CCDevice.backToHome();
		assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		File file = new File(game.getFilesDir(), "save.txt");
		// The e-acute, which is not ASCII, checks that writeFile writes UTF-8.
		CCDevice.writeFile(file.getPath(), "Drache \u00e9");
		assertEquals("Drache \u00e9", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void theWebHostShowsUntilThePageClosesIt() {
		CCDevice.showWebHost(1, 2, "lost items");
		// The web view is added through the main looper, so the looper is idled before the view is
		// looked up.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		WebViewEx page = (WebViewEx) game.findViewById(R.id.webView);
		// The space in "lost items" appears as %20 in the loaded query.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/mobile/complain?type=1&level=2&text=lost%20items"));
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.getVisibility());
		// Starting the page whose URL ends in clesewindow_elex detaches the view and removes it
		// from the layout.
		shadowOf(page).getWebViewClient().onPageStarted(page, "https://web.portal.example/mobile/complain/clesewindow_elex", null);
		assertFalse(page.isAttachedToWindow());
		assertEquals(null, game.findViewById(R.id.webView));
	}

	@Test
	public void anIconSpanIsAsWideAsItsIconAndDrawnOnItsOwnLine() {
		CCImageSpan span = new CCImageSpan(android.graphics.Bitmap.createBitmap(60, 20, android.graphics.Bitmap.Config.ARGB_8888),
				android.text.style.ImageSpan.ALIGN_BASELINE, 0);
		// The span reports the bitmap's 60-pixel width as its size.
		assertEquals(60, span.getSize(new android.graphics.Paint(), "x", 0, 1, null));
		float[] moved = new float[2];
		span.draw(new android.graphics.Canvas() {
			@Override
			public void translate(float dx, float dy) {
				moved[0] = dx;
				moved[1] = dy;
			}
		}, "x", 0, 1, 5, 100, 120, 130, new android.graphics.Paint());
		// draw translates the canvas to x=5 and the line top 100, not to the baseline 120 or the
		// bottom 130.
		assertEquals("[5.0, 100.0]", java.util.Arrays.toString(moved));
	}
}
