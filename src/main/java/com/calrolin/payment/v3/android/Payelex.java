/*
 * Keeps the pay SDK's state in statics that init fills: the context, app id, user id and game
 * callback. init fetches pay info on a background thread, and loadPayinfo parses it into payinfo,
 * the index-keyed channels map and hiddenChannels before onInit is posted to the main thread. add
 * registers sub-SDKs by channel name. beginPay copies the purchase into each of them and opens
 * PayelexMobileMall with the same extras. check and beginCheck fetch paid orders and post each one
 * to the callback on the main thread. init has to run first, because the later calls read appId,
 * uid and callback.
 */
package com.calrolin.payment.v3.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calrolin.payment.v3.android.sub.AbstractSubSDK;
import com.calrolin.payment.v3.android.sub.GooglePlay;
import com.calrolin.payment.v3.android.sub.TWM;
import com.calrolin.payment.v3.model.Channel;
import com.calrolin.payment.v3.model.ChannelInput;
import com.calrolin.payment.v3.model.ErrorMsg;
import com.calrolin.payment.v3.model.Order;
import com.calrolin.payment.v3.model.Payinfo;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay SDK's public face: it loads the game's pay info (channels, country, hidden channels),
 * opens the pay page for a purchase, and hands paid orders to the game.
 */
public class Payelex {
	private static final String INIT_URL = "https://v3.paygate.example/payment/mobile_init";
	private static final String CHECK_URL = "https://v3.paygate.example/payment/mobile_check";
	/**
	 * Codes that add accepts for its two sub-SDKs.
	 */
	public static final int GOOGLEPLAY = 21;
	public static final int TWMPAY = 31;

	public static GooglePlay googleplay = null;
	public static TWM twm = null;
	/**
	 * Channel names from the pay info's "hidden" array, replaced on each successful load.
	 */
	public static final Set hiddenChannels = new HashSet();
	public static boolean isTest = false;
	public static String phone = null;
	/** The pay page's orientation: 1 landscape, 2 portrait, else as the device is held. */
	public static int screenSetting = 0;

	/**
	 * Posts callbacks to the game on the main thread, whichever thread produced the result.
	 */
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static Context context = null;
	private static String appId = null;
	private static String uid = null;
	private static CallbackGame callback = null;
	private static Payinfo payinfo = null;
	/**
	 * Keyed by Integer position in the pay info's channel list: 0, 1, 2, in order.
	 */
	private static final Map channels = new HashMap();
	/**
	 * Keyed by each sub-SDK's channel name, for example "googleplay", so adding the same SDK twice
	 * keeps one entry.
	 */
	private static final Map subSDK = new HashMap();

	public static void init(Context ctx, String appid, String userId, CallbackGame cb, boolean test) {
		context = ctx;
		appId = appid;
		uid = userId;
		callback = cb;
		isTest = test;
		new Thread() {
			public void run() {
				// The request blocks, so it runs on this thread. onInit is then posted with 100
				// when the pay info parsed, or 101 and the error otherwise.
				final ErrorMsg error = loadPayinfo(HttpUtils.getStringFromUrl(INIT_URL + "?app_key=" + appId + "&uid=" + uid, 10));
				main.post(new Runnable() {
					public void run() {
						callback.onInit(error == null ? 100 : 101, error);
					}
				});
			}
		}.start();
	}

	/** Reads the pay info into the channels; null when it is good. */
	static ErrorMsg loadPayinfo(String answer) {
		// A null answer means the request got no body; it is reported as code "404".
		if (answer == null) {
			return new ErrorMsg("404", "network error", 0);
		}
		try {
			JSONObject json = new JSONObject(answer);
			// A status other than "ok" passes on the server's error_code, or "-1" when there is
			// none.
			if (!"ok".equals(json.optString("status"))) {
				return new ErrorMsg(json.optString("error_code", "-1"), json.optString("error_description"), 0);
			}
			Payinfo info = new Payinfo();
			info.setCountry(json.optString("country", null));
			info.setPayurl(json.optString("payurl", null));
			List list = new ArrayList();
			// A missing "channels" array, or a channel without img, name or channel, throws here
			// and ends the whole load as bad pay info.
			JSONArray items = json.getJSONArray("channels");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Channel channel = new Channel(item.getString("img"), item.getString("name"), item.optString("text"));
				// A missing id becomes the item's position, so the third channel gets "2"; a
				// missing method falls back to the channel value.
				channel.setId(item.optString("id", String.valueOf(i)));
				channel.setChannel(item.getString("channel"));
				channel.setMethod(item.optString("method", item.getString("channel")));
				channel.setCurrency(item.optString("currency", null));
				channel.setGross(item.optString("gross", null));
				channel.setProxy(item.optString("proxy", null));
				JSONArray inputs = item.optJSONArray("inputs");
				for (int j = 0; inputs != null && j < inputs.length(); j++) {
					channel.setInputs(new ChannelInput(inputs.getJSONObject(j)));
				}
				list.add(channel);
			}
			info.setChannels(list);
			// Set only after every channel has parsed, so an answer that fails earlier leaves the
			// previous pay info and channels as they were.
			payinfo = info;
			channels.clear();
			for (int i = 0; i < list.size(); i++) {
				// The autoboxed index is the key that consumers of getChannels look up by.
				channels.put(i, list.get(i));
			}
			hiddenChannels.clear();
			JSONArray hidden = json.optJSONArray("hidden");
			for (int i = 0; hidden != null && i < hidden.length(); i++) {
				hiddenChannels.add(hidden.getString(i));
			}
			return null;
		} catch (JSONException e) {
			return new ErrorMsg("-1", "bad pay info: " + e.getMessage(), 0);
		}
	}

	/** Turns on a sub-SDK, Google Play (21) or TWM (31); false for any other. */
	public static boolean add(int code) {
		AbstractSubSDK sdk;
		if (code == GOOGLEPLAY) {
			// An existing GooglePlay instance is reused, so its bound SKUs and setup survive a
			// second add.
			sdk = googleplay = googleplay != null ? googleplay : new GooglePlay();
		} else if (code == TWMPAY) {
			sdk = twm = TWM.getInstance();
		} else {
			return false;
		}
		// Registered under the channel's name, which replaces any earlier entry with that name.
		subSDK.put(sdk.getChannel().getChannel(), sdk);
		return true;
	}

	/** Opens the pay page for a product. */
	public static void beginPay(Activity activity, int vamount, String description, String gross, String currency,
			String productId, String customData) {
		// Every registered sub-SDK gets the purchase attributes before the mall opens, so add has
		// to come before beginPay for a channel to see them.
		for (Iterator it = subSDK.values().iterator(); it.hasNext();) {
			AbstractSubSDK sdk = (AbstractSubSDK) it.next();
			sdk.setVamount(vamount);
			sdk.setDescription(description);
			sdk.setGross(gross);
			sdk.setCurrency(currency);
			sdk.setProductId(productId);
			sdk.setCustomData(customData);
		}
		Intent pay = new Intent(activity, PayelexMobileMall.class);
		pay.putExtra("vamount", vamount);
		pay.putExtra("description", description);
		pay.putExtra("gross", gross);
		pay.putExtra("currency", currency);
		pay.putExtra("productId", productId);
		pay.putExtra("customData", customData);
		activity.startActivity(pay);
	}

	/** Checks for paid orders times times, delay ms apart. */
	public static void beginCheck(final int times, final int delay) {
		new Thread() {
			public void run() {
				// The sleep comes before each check: times 3 and delay 1000 check at about 1, 2
				// and 3 seconds. An interrupt ends the remaining checks.
				for (int i = 0; i < times; i++) {
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						return;
					}
					check();
				}
			}
		}.start();
	}

	/** Fetches the paid orders and hands each to the game; it blocks, so it runs off the main thread. */
	public static void check() {
		// appId and uid come from init, so this needs init first.
		String answer = HttpUtils.getStringFromUrl(CHECK_URL + "?app_key=" + appId + "&uid=" + uid, 10);
		try {
			// No answer or a non-array answer throws and is only logged. Orders read before a
			// failing entry have already been posted.
			JSONArray orders = new JSONArray(answer);
			for (int i = 0; i < orders.length(); i++) {
				final Order order = Order.getByJsonStr(orders.getString(i));
				main.post(new Runnable() {
					public void run() {
						// ORDER_CREATED goes to onPending; every other status goes to onSuccess.
						if (order.getStatus() == Order.Status.ORDER_CREATED) {
							callback.onPending(order);
						} else {
							callback.onSuccess(order);
						}
					}
				});
			}
		} catch (Exception e) {
			L.e("check: " + answer);
		}
	}

	public static void dispose() {
		// Only Google Play has its billing connection released. The TWM reference stays set, but
		// it leaves the sub-SDK map with the others.
		if (googleplay != null) {
			googleplay.dispose();
		}
		googleplay = null;
		subSDK.clear();
	}

	public static Context getContext() {
		return context;
	}

	public static CallbackGame getCallback() {
		return callback;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getUid() {
		return uid;
	}

	public static String getCountry() {
		// Null until a load has succeeded.
		return payinfo == null ? null : payinfo.getCountry();
	}

	public static Map getChannels() {
		// Returns the live map that loadPayinfo clears and refills.
		return channels;
	}

	public static Map getSubSDK() {
		return subSDK;
	}

	public static void setPhone(Activity activity) {
		try {
			// When reading the number throws SecurityException, phone keeps its previous value.
			phone = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			L.w("no phone number: " + e.getMessage());
		}
	}
}
