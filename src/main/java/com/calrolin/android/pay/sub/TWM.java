/*
 * Carrier billing channel run as a lazily created singleton. bind maps product IDs, init stores
 * the Context and picks the login network type, and order logs the user in through SsoLogin before
 * handing off to TWMStepHandler. The handler calls back into callBilling, callCheck and
 * finishBilling, which chain the login, billing and check steps using the shared loginResult and
 * fatheract. A finished payment is reported to the server callback; reports that fail are queued
 * as URLs in SharedPreferences and resent by check on the next init.
 */
package com.calrolin.android.pay.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.web.form.AsyncHttpClient;
import com.web.form.AsyncHttpResponseHandler;
import com.melrodor.auth.login.LoginCallback;
import com.melrodor.auth.login.LoginData;
import com.melrodor.auth.login.SsoLogin;
import com.calrolin.android.model.Channels;
import com.calrolin.android.model.Params;
import com.calrolin.android.pay.PayCenter;
import com.calrolin.android.pay.PayCore;
import com.calrolin.payment.v3.utils.Base64;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.GA;
import com.calrolin.android.utils.HttpUtil;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.NetUtil;
import com.calrolin.android.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

public class TWM extends AbstractSubSDK {

	private final String CALLBACK = "http://v3.payments.example/payment/callback/custom_channel_id/twm";
	private static TWM instance = null;
	/**
	 * Passed to SsoLogin.login; init sets it to "0" only for the three listed MCC/MNC values on a
	 * 3G connection.
	 */
	private String networktype = "1";// 0透過手機3G/4G進行登入
	private SsoLogin twmsso = null;
	/**
	 * Maps bound product IDs to the values sent as the token, and also holds the Base64 entry that
	 * createToken stores under the key "token".
	 */
	private Map ids = null;
	Activity fatheract = null;
	LoginData loginResult = null;
	private Context context = null;

	private TWM() {
		ids = new HashMap();
	}

	public static TWM getInstance() {
		if (instance == null) {
			instance = new TWM();
		}
		return instance;
	}

	@Override
	public void order(Activity activity) {

		GA.pay_event("do_pay_order", "sdk");
		fatheract = activity;
		// Unbound products stop here. createToken must run before login because finishBilling
		// later reads its "token" entry.
		if (!ids.containsKey(getAttribute(PRODUCTID))) {
			alert("無此項目");
			return;
		}
		final String gtoken = (String) ids.get(getAttribute(PRODUCTID));
		createToken();
		if (twmsso == null)
			twmsso = new SsoLogin(3600);
		twmsso.login(activity, new LoginCallback() {
			public void onLogout(int eventcode) {
			}

			public void onLoginSuccess(final LoginData twmlogindata) {
				loginResult = twmlogindata;
				// ** 儲存 ID 供金流 與發送手機網路資料驗證 **
				if (twmlogindata.getRetCode().equals("0")) {
					// ** 登入成功後的動作，這裡取得 UID ，就直接使用，進行之後的動作。
					L.v("登录成功：" + twmlogindata.getUid());
					new TWMStepHandler(TWM.this).startAccountFlow(fatheract,
							twmlogindata, gtoken, "0", "");

				} else {
					// ** 沒有取得正確資料,例如取消登入畫面等狀況
					L.v("登录取消");
				}
			}

			public void onLoginError(final int msgCode, final String errorCode,
					final Throwable exception) {
				alert("登錄失敗");
			}
		}, networktype);
	}

	final void alert(String msg) {
		new AlertDialog.Builder(fatheract).setMessage(msg)
				.setPositiveButton(ClassUtil.getResourceString(fatheract, "user_ok"),
						null).show();
	}

	private void alert(String msg, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(fatheract).setMessage(msg)
				.setPositiveButton(ClassUtil.getResourceString(fatheract, "user_ok"),
						listener).show();
	}

	/**
	 * Return code "0" moves on to billing with the stored login result; any other code returns
	 * false, so the handler shows the return description.
	 */
	final boolean callBilling(TWMStepHandler handler) {
		boolean hasnext = false;
		if ("0".equals(handler.getReturnCode())) {
			// 允許開啟計費
			handler.startBilling(fatheract, loginResult, handler.getTransId());
			hasnext = true;
		} else if ("-1".equals(handler.getReturnCode())) {
		}
		return hasnext;
	}

	final boolean callCheck(TWMStepHandler handler) {
		boolean hasnext = false;
		if ("0".equals(handler.getReturnCode())) {
			// 允許開啟確認
			handler.startCheck(fatheract, handler.getTransId());
			hasnext = true;
		} else if ("-1".equals(handler.getReturnCode())) {
		}
		return hasnext;
	}

	/**
	 * Status "2" with return code "0" finishes the payment: the result is posted with sign =
	 * MD5(transId + login UID + token). Status "0" retries billing, and every non-zero return code
	 * goes back to the check step.
	 */
	final void finishBilling(TWMStepHandler handler) {
		if ("0".equals(handler.getReturnCode())) {
			if ("2".equals(handler.getStatus())) {
				String wgpaymentdata = (String) ids.get("token");
				// 成功
				// 驗證手機網路資料

				final Params params = new Params();
				params.addParameter("appkey", PayCenter.getAppKey());
				params.addParameter("uid", PayCenter.getUid());
				params.addParameter("role", PayCenter.getRoleId());
				params.addParameter("transid", handler.getTransId());
				params.addParameter("twmuid", loginResult.getUid());
				params.addParameter("data", wgpaymentdata);
				params.addParameter(
						"sign",
						SecurityUtil.MD5(handler.getTransId()
								+ loginResult.getUid() + wgpaymentdata));
				params.addParameter("custom", getAttribute(CUSTOM));

				// A reply other than "success", or a network failure, queues the full URL for
				// retry by check; PayCore.check(1000) runs only on success.
				AsyncHttpClient hs = new AsyncHttpClient();
				hs.post(CALLBACK, params.getAsyncRarams(), new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String result) {
						L.v("result:" + result);
						if ("success".equals(result)) {
							PayCore.check(1000);
						} else {
							saveOrderCallback(CALLBACK + "?" + params.toUrl());
						}
					}

					@Override
					public void onFailure(Throwable t, String res) {
						saveOrderCallback(CALLBACK + "?" + params.toUrl());
					}
				});

				// The dialog appears right after the post is sent, without waiting for its reply;
				// its OK button finishes the calling activity.
				alert("支付完畢", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						fatheract.finish();
					}
				});
			} else if ("0".equals(handler.getStatus())) {
				callBilling(handler);
			}
		} else if ("-1".equals(handler.getReturnCode())) {
			callCheck(handler);
		} else {
			callCheck(handler);
		}
	}

	/**
	 * Drains the queue: the stored string is split on ';' and cleared, so callers must requeue
	 * anything that still fails.
	 */
	final synchronized String[] getOrders() {
		String shareorders = getShare();
		String[] out = null;
		if (Cutil.checkNull(new String[] { shareorders }))
			out = new String[0];
		else {
			out = shareorders.split(";");
			setShare("");
		}
		return out;
	}

	/**
	 * Appends with ';' as separator: "a" followed by "b" is stored as "a;b".
	 */
	final synchronized void saveOrderCallback(String url) {
		String shareorders = getShare();
		if (!Cutil.checkNull(new String[] { shareorders }))
			shareorders += ";" + url;
		else
			shareorders = url;
		setShare(shareorders);
	}

	/**
	 * Pops the oldest entry: "a;b;c" returns "a" and stores "b;c"; a single entry leaves an empty
	 * string stored.
	 */
	private synchronized String getOrderCallback() {
		String shareorders = getShare();
		String out = null;
		if (!Cutil.checkNull(new String[] { shareorders })) {
			String[] orders = shareorders.split(";");
			String save = "";
			for (int i = 1; i < orders.length; i++) {
				if (i == 1)
					save = orders[i];
				else
					save += ";" + orders[i];
			}
			setShare(save);
			out = orders[0];
		}
		return out;
	}

	private int countOrderCallback() {
		String shareorders = getShare();
		int out = 0;
		if (!Cutil.checkNull(new String[] { shareorders })) {
			out = shareorders.split(";").length;
		}
		return out;
	}

	private String getShare() {
		SharedPreferences sp = context.getSharedPreferences(
				"com.elextech.payment.twm", 0);
		// Needs the Context from init; returns null when nothing has been queued.
		String out = sp.getString("twmsave", null);
		return out;
	}

	private void setShare(String data) {
		SharedPreferences sp = context.getSharedPreferences(
				"com.elextech.payment.twm", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("twmsave", data);
		// commit writes synchronously, so a queued URL is stored before the method returns.
		editor.commit();
	}

	private void createToken() {
		// ** 進行產生 Token 驗證動作
		String productId = getAttribute(PRODUCTID);

		String token = (String) ids.get(productId);
		// Example: product "p1" bound to "x" gives the Base64 of "p1;x".
		String gtoken = Base64.encode((productId + ";" + token).getBytes());
		ids.put("token", gtoken);
	}

	private void check() {
		new Thread() {

			@Override
			public void run() {
				// getOrders clears storage first, so each URL not answered with "success" is
				// queued again, including one whose request threw and left res empty.
				String[] orders = getOrders();
				L.v("orders:" + orders.length);
				for (int i = 0; i < orders.length; i++) {
					String url = orders[i];
					String res = "";
					try {
						res = HttpUtil.getString(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					L.v("res" + res);
					if (!"success".equals(res)) {// 失敗儲存
						saveOrderCallback(url);
					}
				}
				if (orders.length > 0)
					PayCore.check(1000);
			}

		}.start();
	}

	/**
	 * Must run before a payment can finish, because the queue helpers read this Context; it also
	 * starts resending queued callbacks.
	 */
	public void init(Context context) {
		this.context = context;
		if (NetUtil.is3G(context)) {
			String mccmnc = NetUtil.getMCCMNC(context);
			if (mccmnc != null
					&& (mccmnc.equals("46697") || mccmnc.equals("46699") || mccmnc
							.equals("46693"))) {
				networktype = "0";
			} else {
				networktype = "1";
			}
		} else {
			networktype = "1";
		}
		check();
	}

	@Override
	public boolean isInit() {
		return context != null;
	}

	@Override
	public boolean needShow() {

		return ids.containsKey(getAttribute(PRODUCTID));
	}

	@Override
	public Channels getChannels() {
		Channels channels = new Channels("台灣大哥大",
				"http://images.example/payment/pay/mobile/v2/twm2.png",
				"與你生活在一起", "self", "twm");
		channels.setSelfPay(true);
		return channels;
	}

	/**
	 * The second argument is the key that order and needShow look up with the PRODUCTID attribute;
	 * the first is the value sent as the token.
	 */
	public void bind(String gamers_productid, String twm_productid) {
		ids.put(twm_productid, gamers_productid);
	}
}
