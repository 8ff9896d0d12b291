/*
 * Runs a carrier-billing channel that signs the user in through SsoLogin, steps through billing
 * with TwmResultTask dialogs, and reports each paid transaction to a server callback. order checks
 * the product binding, builds a token and logs in. On success a TwmResultTask starts the account
 * flow, and its onFailed hook calls back into callBilling, callCheck and finishBilling. Callback
 * URLs that do not answer "success" are queued in SharedPreferences as one ';'-joined string, and
 * init retries the whole queue on a background thread. init must run first, since every queue
 * access reads the stored Context.
 */
package com.calrolin.payment.v3.android.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melrodor.auth.login.LoginCallback;
import com.melrodor.auth.login.LoginData;
import com.melrodor.auth.login.SsoLogin;
import com.calrolin.payment.v3.android.CallbackGame;
import com.calrolin.payment.v3.android.Payelex;
import com.calrolin.payment.v3.model.Channel;
import com.calrolin.payment.v3.utils.Base64;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.NetUtil;
import com.calrolin.payment.v3.utils.Params;
import com.calrolin.android.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

public class TWM extends AbstractSubSDK {
	/**
	 * Created lazily by getInstance and shared by the whole process.
	 */
	private static TWM twm = null;
	private final String CALLBACK = "http://api.example/payment/callback/custom_channel_id/twm";

	private TWM() {
		ids = new HashMap();
	}

	/**
	 * Maps product id to paycode from bind; createToken also stores the current token in this map
	 * under the key "token".
	 */
	Map ids = null;
	Activity fatheract = null;
	/**
	 * Set on each login success and read later when billing starts and when the callback is
	 * signed.
	 */
	LoginData loginResult = null;

	final void alert(String msg) {
		new AlertDialog.Builder(fatheract).setMessage(msg).setPositiveButton(
				ClassUtil.getResourceString(fatheract, "user_ok"), null)
				.show();
	}

	private void alert(String msg, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(fatheract).setMessage(msg).setPositiveButton(
				ClassUtil.getResourceString(fatheract, "user_ok"), listener)
				.show();
	}

	/**
	 * Starts billing only when the return code is "0" and reports whether it did; any other code,
	 * including "-1", returns false, and TwmResultTask then shows the return description.
	 */
	final boolean callBilling(TwmResultTask handler) {
		boolean a = false;
		if ("0".equals(handler.getReturnCode())) {
			handler.startBilling(fatheract, loginResult, handler
					.getTransId());
			a = true;
		} else if ("-1".equals(handler
				.getReturnCode())) {

		}
		return a;
	}

	/**
	 * Same rule as callBilling, but it starts the check step for the handler's transaction.
	 */
	final boolean callCheck(TwmResultTask handler) {
		boolean a = false;
		if ("0".equals(handler.getReturnCode())) {
			handler.startCheck(fatheract, handler.getTransId());
			a = true;
		} else if ("-1".equals(handler
				.getReturnCode())) {

		}
		return a;
	}

	private CallbackGame fatherCallback = null;

	// 重送先前未成功的回調
	private void check() {
		// Runs on its own thread because it makes a blocking HTTP request for each queued URL.
		Thread thread = new Thread() {
			@Override
			public void run() {
				// getOrders empties the store before the loop, so only URLs that fail again in
				// this round are put back by saveOrderCallback.
				String[] orders = getOrders();
				L.d("orders:"+orders.length);
				for (int i = 0; i < orders.length; i++) {
					String u = orders[i];
					String s = HttpUtils.getStringFromUrl(u, 10);
					L.d("res"+s);
					if (!"success".equals(s)) {
						saveOrderCallback(u);
					}
				}
				// Payelex.check runs after any round that had queued URLs, whether the retries
				// succeeded or not.
				if(orders.length>0){
					Payelex.check();
				}
			}
		};
		thread.start();
	}

	/**
	 * Counts queued URLs by splitting on ';'; an empty store gives 0.
	 */
	private int countOrderCallback() {
		String orderblock = getShare();
		if (!Cutil.checkNull(new String[] { orderblock })) {
			return orderblock.split(";").length;
		} else {
			return 0;
		}
	}

	private void createToken(){
		String id = getAttribute(PRODUCTID);
		String pid = (String) ids.get(id);
		// Example: product id "gold" bound to paycode "P1" gives "gold;P1", which is then
		// Base64-encoded from its default-charset bytes.
		String cooltype = id + ";" + pid;
		String token = Base64.encode(cooltype.getBytes());
		ids.put("token", token);
	}

	/**
	 * Only return code "0" with status "2" counts as paid: it posts the callback and tells the
	 * user, and pressing OK closes the activity. Status "0" goes back to billing, and any return
	 * code other than "0" runs the check again.
	 */
	final void finishBilling(TwmResultTask handler) {
		if ("0".equals(handler.getReturnCode())) {
			if ("2".equals(handler.getStatus())) {
					// The post runs off the UI thread while the alert is shown at once, so the
					// dialog does not wait for the server.
					Thread t = new Thread(){
						public void run(){
							String token = (String) ids.get("token");
							final Params p = new Params();
							p.addParameter("appkey",Payelex.getAppId());
							p.addParameter("uid", Payelex.getUid());
							p.addParameter("transid", handler.getTransId());
							p.addParameter("twmuid", loginResult.getUid());
							p.addParameter("data", token);
							// The sign is SecurityUtil.MD5 over transaction id, carrier uid and
							// token joined in that order.
							p.addParameter("sign", SecurityUtil.MD5(handler.getTransId()+loginResult.getUid()+token) );
							p.addParameter("custom", getAttribute(CUSTOM));
							String ret = HttpUtils.postRequest(CALLBACK, p.getMap(), 20);
							L.d("result:"+ret);
							if("success".equals(ret)){
								Payelex.check();
							}else{
								// On failure the full GET form of the request is queued, so check
								// can replay it later from the URL alone.
								saveOrderCallback(CALLBACK+"?"+p.toUrl());
							}
						}
					};
					t.start();
					alert("支付完畢",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fatheract.finish();
						}
					});
			} else if ("0".equals(handler.getStatus())) {
				callBilling(handler);
			}
		} else if ("-1".equals(handler
				.getReturnCode())) {
			callCheck(handler);
		} else {
			callCheck(handler);
		}
	}
	public static TWM getInstance(){
		if(twm==null){
			twm = new TWM();
		}
		return twm;
	}

	private Context context = null;

	private String networktype = ("1");

	/**
	 * Pops the first queued URL and writes back the rest: "a;b;c" returns "a" and leaves "b;c", a
	 * single entry leaves an empty string, and an empty store returns null.
	 */
	private String getOrderCallback() {
		String orderblock = getShare();
		if (!Cutil.checkNull(new String[] { orderblock })) {

			String[] orders = orderblock.split(";");
			String order = orders[0];
			String all = "";
			for (int i = 1; i < orders.length; i++) {
				if (i == 1) {
					all = orders[i];
				} else {
					all += ";" + orders[i];
				}
			}
			orderblock = all;
			setShare(orderblock);
			return order;
		} else {
			return null;
		}
	}

	private SsoLogin twmsso = null;

	/**
	 * Returns every queued URL and clears the store in one step, so callers must re-queue any URL
	 * they fail to deliver.
	 */
	final String[] getOrders() {
		String orderblock = getShare();
		if (Cutil.checkNull(new String[] { orderblock })) {
			return new String[] {};
		} else {
			String[] orderitems = orderblock.split(";");
			setShare("");
			return orderitems;
		}
	}

	private String getShare() {
		SharedPreferences sp = context.getSharedPreferences(
				"com.elextech.payment.twm", 0);
		return sp.getString("twmsave", null);
	}

	/**
	 * Appends with ';' as the separator, which is how the readers split entries apart again.
	 */
	final void saveOrderCallback(String url) {
		String allurl = getShare();
		if (!Cutil.checkNull(new String[] { allurl })) {
			allurl += ";" + url;
		} else {
			allurl = url;
		}
		setShare(allurl);
	}

	private void setShare(String value) {
		SharedPreferences sp = context.getSharedPreferences(
				"com.elextech.payment.twm", 0);
		SharedPreferences.Editor e = sp.edit();
		e.putString("twmsave", value);
		e.commit();
	}

	public void bind(String paycode, String productid) {
		ids.put(productid, paycode);
	}

	@Override
	public Channel getChannel() {
		Channel c = new Channel(
				"http://cdn.example/payment/pay/mobile/twm.png",
				"台灣大哥大", "與你生活在一起");
		c.setChannel("TWM");
		c.setMethod("TWM");
		c.setSelfPay(true);
		return c;
	}

	/**
	 * Chooses the login network type: "0" only on a 3G connection whose MCC-MNC is one of the
	 * three listed codes, otherwise "1". It then starts the retry of queued callbacks.
	 */
	public void init(Context context) {
		this.context = context;
		if (NetUtil.is3G(context)) {
			String code = NetUtil.getMCCMNC(context);
			if (code != null && (code.equals("46697")
					|| code.equals("46699") || code.equals("46693"))) {
				this.networktype = ("0");
			} else {
				this.networktype = ("1");
			}
		} else {
			this.networktype = ("1");
		}
		check();
	}

	@Override
	public boolean isInit() {
		// Ready once init has stored a Context; product bindings are not part of this test.
		return this.context != null;
	}

	@Override
	public boolean needShow() {
		// Shown only when the current product id has been bound.
		return ids.containsKey(getAttribute(PRODUCTID));
	}
	
	@Override
	public void order(Activity activity) {
		fatheract = activity;
		String pid = getAttribute(PRODUCTID);
		// Checked before createToken and login, so an unbound product never reaches the login
		// step.
		if (!ids.containsKey(pid)) {
			alert("無此項目");
			return;
		}
		final String code = (String) ids.get(pid);
		createToken();
		// The SsoLogin is created once, with 3600 as its argument, and reused for later orders.
		if (twmsso == null)
			twmsso = new SsoLogin(3600);
		twmsso.login(activity, new LoginCallback() {
			@Override
			public void onLoginError(int arg0, String arg1, Throwable arg2) {
				alert("登錄失敗");
			}

			@Override
			public void onLoginSuccess(LoginData result) {
				loginResult = result;
				// Only ret code "0" starts the account flow with the bound paycode; any other code
				// is only logged.
				if (result.getRetCode().equals("0")) {
					L.d("登录成功：" + result.getUid());
					TwmResultTask rhandler = new TwmResultTask(
							TWM.this);
					rhandler.startAccountFlow(fatheract,
							loginResult, code, "0", "");
				} else {
					L.d("登录取消");
				}
			}

			@Override
			public void onLogout(int arg0) {
			}
		}, networktype);
	}

	public void setCallback(CallbackGame fatherCallback) {
		this.fatherCallback = fatherCallback;
	}
}
