/*
 * Tests AppConfig.getConfig against the test server. fetch starts the request with a listener that
 * stores the config and sets a flag, then polls until the flag is set. The three cases cover flags
 * read from a config stored on the server, the default config when the reply is not ok (empty
 * key), and null when the server is stopped.
 */
package com.calrolin.android.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;

import server.StandIn;

@RunWith(HostRunner.class)
public class AppConfigTest {
	@Rule
	public StandIn standIn = new StandIn();

	private AppConfig result;
	/**
	 * fetch resets this before each request, because a flag left true by an earlier fetch would
	 * end the wait at once.
	 */
	private boolean finished;

	private AppConfig fetch(String appkey) throws Exception {
		finished = false;
		AppConfig.getConfig(appkey, new AppConfig.configListener() {
			public void onFinish(AppConfig config) {
				result = config;
				finished = true;
			}
		});
		StandIn.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return finished;
			}
		});
		return result;
	}

	@Test
	public void flagsComeBackAsTheServerSentThem() throws Exception {
		standIn.server.configs.put("game-key", new JSONObject().put("hidden", new JSONArray().put("twm"))
				.put("cache", "open").put("googleplay", "off").put("channels", "all").put("pcpay", "on").put("show", "on"));
		AppConfig config = fetch("game-key");
		assertTrue(config.isChannelHidden("twm"));
		assertFalse(config.isChannelHidden("googleplay"));
		assertTrue(config.cache());
		assertFalse(config.isGooglePlayOpen());
		assertTrue(config.isShowAll());
		assertTrue(config.canPayByPC());
		assertTrue(config.isShowPackages());
		assertFalse(standIn.server.plain.toString().contains("mobile_get_config"));
	}

	@Test
	public void aReplyThatIsNotOkGivesTheDefaultConfig() throws Exception {
		AppConfig config = fetch("");
		assertTrue(config.isGooglePlayOpen());
		assertFalse(config.cache());
		assertFalse(config.isShowAll());
		assertFalse(config.canPayByPC());
		assertFalse(config.isShowPackages());
	}

	@Test
	public void aNetworkFailureGivesNull() throws Exception {
		standIn.server.stop();
		// Set to a non-null config first, so the null asserted next can only have come from the
		// listener.
		result = new AppConfig();
		assertNull(fetch("game-key"));
	}
}
