package com.calrolin.android.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrolin.android.model.AppConfig;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Order;
import com.calrolin.android.pay.sub.GooglePlay;
import com.calrolin.android.pay.sub.TWM;
import com.calrolin.payment.v3.utils.NetUtil;

/**
 * The payment SDK's public face: the game's calls, handed to PayCenter.
 */
public class PayCore {
	public static final int SDK_GOOGLEPLAY = 21;
	public static final int SDK_TWM = 31;

	/** The player's phone number, sent with web payments when the game sets it. */
	public static String phone = null;
	public static TWM twm = null;
	public static GooglePlay googleplay = null;
	private static Context context = null;

	public interface PayCallback {
		void onInitFinish(Msg msg);

		void onComplete(Order order);

		void onCancel();

		void onFailed(Msg msg);
	}

	/** Loads the config, the channels, the packages and the sub-SDKs, then calls onInitFinish. */
	public static void init(Context ctx, String appid, PayCallback callback) {
		context = ctx;
		PayCenter.init(appid, callback);
	}

	public static Context getContext() {
		return context;
	}

	public static void setUid(String uid) {
		PayCenter.setUid(uid);
	}

	/** Opens the pay screen with the packages. */
	public static void show() {
		PayCenter.show();
	}

	/** Opens the pay screen for an order that the game made. */
	public static void order(Order order) {
		PayCenter.order(context, order);
	}

	/** After delay ms, fetches the paid orders and hands each to onComplete. */
	public static void check(long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				PayCenter.check();
			}
		}, delay);
	}

	public static AppConfig getConfig() {
		return PayCenter.getPayConfig();
	}

	public static String getCountry() {
		return NetUtil.getCountryBy3G(context);
	}

	/** Registers a sub-SDK, Google Play (21) or TWM (31), under its channel code. */
	public static boolean add(int sdk) {
		if (sdk == SDK_TWM) {
			twm = TWM.getInstance();
			PayCenter.putSubSdk("twm", twm);
			return true;
		}
		if (sdk == SDK_GOOGLEPLAY) {
			if (googleplay == null) {
				googleplay = new GooglePlay();
			}
			PayCenter.putSubSdk("googleplay", googleplay);
			return true;
		}
		return false;
	}

	/** Releases Google Play's billing service. */
	public static void dispose() {
		if (googleplay != null) {
			googleplay.dispose();
			googleplay = null;
		}
	}
}
