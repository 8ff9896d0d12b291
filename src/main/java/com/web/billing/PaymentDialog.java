/*
 * Runs one payment operation per start call. A start method sets an action code and its inputs,
 * then showAndStart shows a progress dialog and schedules runRequest on a Timer thread. runRequest
 * fetches JSON from the payment server and posts the action code to ResultHandler, which runs on
 * the thread that created this object. For the account flow (11), the handler opens a WebView
 * dialog on the returned page; a redirect to one of redirectPrefixes is parsed into resultValues,
 * and success restarts the cycle as action 22. Results are reported through the overridable
 * onFailed and read back through the getters.
 */
package com.web.billing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.net.URLEncoder;
import java.util.Timer;

import com.melrodor.auth.login.LoginData;

public class PaymentDialog {

	/**
	 * Fractions of the screen used for the web dialog: 95% of the width and 80% of the height.
	 */
	static float widthRatio = .95f, heightRatio = 0.8f;// 螢幕比例
	/**
	 * Static, so shared by every instance; each request replaces the array reference, with sizes
	 * matching the field lists in runRequest (4, 4, 3, 5).
	 */
	static String[] resultIap = new String[4], resultBatch = new String[4],
			resultBilling = new String[3], resultStatus = new String[5];
	/**
	 * Set on every showAndStart and read on the Timer thread for the device id sent in the account
	 * flow.
	 */
	private static TelephonyManager telephonyManager = null;
	private static String serverHost = "api.paygate.example";

	/**
	 * resetFields sets these first, and they are later filled from server results; "-1" means no
	 * result arrived.
	 */
	public String type, returnCode, returnDesc, transId, uid, status;// 付費型態、回傳碼、回傳訊息、交易號碼、uid、狀態
	private Context activityContext;// 主activity
	private String ssoToken = "", clientId = "", accountId = "", userId = "",
			orderId = "";
	String currentUrl = "";
	private String userAgent = "", channelId = "", payType = "";
	/**
	 * Selects both the request in runRequest and the branch in ResultHandler: 11 account, 22 batch
	 * mapping, 33 billing, 55 status check.
	 */
	int action = 0;// 進入
	ProgressDialog progressDialog = null;
	private Context context = null;
	private String screenSize = "";// 螢幕尺寸
	/**
	 * The order of resultKeys fixes the slots of resultValues: 0 return code, 1 description, 2
	 * cartId (sent as trans_id), 3 batchId.
	 */
	String[] resultKeys = { "return-code", "description", "cartId", "batchId" },
			resultValues = new String[4];// iap callback key
	// 使用redirectPrefixes 決定webView結束後dialog的舉動
	String[] redirectPrefixes = { "url://", "cancel://", "errurl://" };
	/**
	 * The default Handler constructor binds to the Looper of the thread creating this object, so
	 * that thread needs a Looper.
	 */
	Handler handler = new ResultHandler(this);

	private void setContext(Context cx) {
		this.activityContext = cx;
	}

	/**
	 * Each start method calls this so the getters never show values from an earlier operation.
	 */
	private void resetFields() {
		returnCode = "-1";
		returnDesc = "-1";
		transId = "-1";
		uid = "";
		status = "";
	}

	/** 主要呼叫 **/
	public PaymentDialog() {
	}

	/**
	 * @param loginData
	 *            登入資訊
	 * @param orderID
	 *            交易單編號
	 **/
	public void startBilling(Context context, LoginData loginData,
			String orderID) {
		this.action = 33;
		this.type = "billing";
		resetFields();
		this.orderId = orderID;
		this.context = context;
		this.userId = loginData.getUid();
		setContext(context);
		// An empty order id skips the network and reports through onFailed with the "-1" defaults.
		if (orderID == null || orderID.equals("")) {// 重點
			onFailed();
		} else {
			showAndStart();
		}
	}

	/**
	 * @param loginData
	 *            登入資訊
	 * @param cID
	 *            cateID
	 * @param chID
	 *            channelID
	 */
	public void startAccountFlow(Context context, LoginData loginData,
			String cID, String chID, String pType) {
		this.action = 11;
		this.type = "aa";
		resetFields();// 設定預設值
		this.context = context;
		this.clientId = cID;
		this.channelId = chID;
		this.payType = pType;
		setContext(context);
		try {// 取得登入token
			// Any exception while fetching the token leaves it empty, which sends the flow to
			// onFailed below.
			this.ssoToken = loginData.getLoginToken("w96j0 284ek 284");
		} catch (Exception e) {
			ssoToken = "";
		}
		this.accountId = loginData.getSubscrId();
		this.userId = loginData.getUid();
		// The pType argument is overwritten here: "0" when the login has a subscription id, "1"
		// otherwise.
		if (accountId != null && !accountId.equals("")) {
			payType = "0";// 存在手機
		} else {
			payType = "1";// 不存在
		}
		if (ssoToken == null || ssoToken.equals("")) {// ======重點=======
			onFailed();
		} else {
			showAndStart();
		}
	}

	/**
	 * @param transID
	 *            交易單編號
	 */
	public void startCheck(Context context, String transID) {
		this.action = 55;
		this.type = "check";
		resetFields();
		this.orderId = transID;
		this.context = context;
		setContext(context);
		// The transaction id is kept in orderId and sent as trans_id by the status request.
		if (transID == null || transID.equals("")) {
			onFailed();
		} else {
			showAndStart();
		}
	}

	final void showAndStart() {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A new non-cancelable progress dialog is created per request, so the user cannot close it
		// while the request runs.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 無title
		progressDialog.setMessage("處理中，請稍候...");
		progressDialog.show();
		// Only the account flow sends the user agent and screen size; both are gathered here,
		// before the Timer thread starts. activityContext must be an Activity or the cast fails.
		if (action == 11) {// userAgent處理
			WebView iWebView = new WebView(getContext());
			userAgent = iWebView.getSettings().getUserAgentString();
			// 螢幕尺寸處理
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) activityContext).getWindowManager()
					.getDefaultDisplay().getMetrics(dm);
			// For example, "1080x1920".
			screenSize = dm.widthPixels + "x" + dm.heightPixels;
		}
		// run the request off the UI thread
		new Timer().schedule(new RequestTask(this), 0);
	}

	/*
	 * request task
	 */
	final void runRequest() {
		try {
			Message msg = new Message();
			ApiClient apiClient = new ApiClient();
			if (this.action == 11) {// account flow
				String packageName = context.getPackageName();
				// Values are concatenated as they are; only ua is URL-encoded, so the others must
				// not contain "&", "=" or spaces.
				String iapUrl = "http://"
						+ serverHost
						+ "/WTXM/API/getIapUrl?ssoToken="
						+ ssoToken
						+ "&c_id="
						+ clientId
						+ "&pkName="
						+ packageName
						+ "&imei="
						+ telephonyManager.getDeviceId()
						+ "&payType="
						+ payType
						+ "&api_level="
						+ Build.VERSION.SDK
						+ "&os_version="
						+ Build.VERSION.RELEASE
						+ "&BrowserSize="
						+ screenSize
						+ "&channelID="
						+ channelId
						+ "&ua=" + URLEncoder.encode(userAgent);// 需要做encode
				// The field list fixes the slots: resultIap[3] is cms_url, the page the web dialog
				// loads later.
				resultIap = apiClient.fetchJsonFields(new String[] {
						"r_code", "r_desc", "trans_id", "cms_url" }, iapUrl);
			} else if (this.action == 22) {// 可辨別成功者,redirected by iap
				// Uses the redirect values: resultValues[3] is batchId and resultValues[2] is
				// cartId.
				String mappingUrl = "http://" + serverHost
						+ "/WTXM/api/iapBatchIdMapping?uid=" + userId
						+ "&batch_id=" + resultValues[3] + "&trans_id="
						+ resultValues[2];
				resultBatch = apiClient
						.fetchJsonFields(new String[] { "r_code", "r_desc",
								"batch_id", "trans_id" }, mappingUrl);
			} else if (this.action == 33) {// billing api
				String billingUrl = "http://" + serverHost
						+ "/WTXM/api/iapBilling?uid=" + userId + "&trans_id="
						+ orderId;
				resultBilling = apiClient.fetchJsonFields(new String[] {
						"r_code", "r_desc", "trans_id" }, billingUrl);
			} else if (this.action == 55) {// check transaction status
				String checkUrl = "http://" + serverHost
						+ "/WTXM/api/getIapTransStatus?trans_id=" + orderId;
				resultStatus = apiClient.fetchJsonFields(new String[] {
						"r_code", "r_desc", "trans_id", "uid", "status" },
						checkUrl);
			}
			// The message code equals the action, letting ResultHandler pick the matching static
			// result array.
			msg.what = this.action;
			handler.sendMessage(msg);
		} catch (Exception e) {
			// A failure here never reaches the handler, so the progress dialog is closed and
			// onFailed is called directly on the Timer thread.
			progressDialog.dismiss();
			onFailed();
		}
	}

	/**
	 * This does nothing by default. ResultHandler calls it at the end of the 22, 33 and 55 flows
	 * whatever the result, so an override must check getReturnCode.
	 */
	public void onFailed() {
	};// 介面呼叫

	private Context getContext() {
		return this.context;
	}

	/**
	 * Called by ResultHandler for action 11 only, and it must run before dialog.show() and
	 * webView.loadUrl because it assigns both fields.
	 */
	final void buildWebView() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) activityContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int activityWidth = dm.widthPixels, activityHeight = dm.heightPixels;
		dialog = new Dialog(getContext());
		// layout
		LinearLayout iLinearLayout = new LinearLayout(getContext());
		iLinearLayout.setOrientation(LinearLayout.VERTICAL);
		iLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// ScrollView
		ScrollView iScrollView = new ScrollView(getContext());
		android.widget.LinearLayout.LayoutParams params_view = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iScrollView.setLayoutParams(params_view);
		// WebView
		WebView iWebView = new WebView(getContext());
		android.widget.LinearLayout.LayoutParams myWebWeb = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		iWebView.setLayoutParams(myWebWeb);
		iScrollView.addView(iWebView);
		// positioning
		iLinearLayout.addView(iScrollView);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 設定為無Title
		dialog.setContentView(iLinearLayout);
		// The second call replaces the first with an explicit size: a 1080x1920 screen gives
		// 1026x1536.
		dialog.setContentView(iLinearLayout, new LinearLayout.LayoutParams(
				(int) (activityWidth * widthRatio),
				(int) (activityHeight * heightRatio)));
		// The dialog cannot be cancelled; it closes only when the web client sees a redirect
		// prefix.
		dialog.setCancelable(false);
		webView = iWebView;
		webView.getSettings().setJavaScriptEnabled(true);// 開啟JS支援
		// The web client watches for redirectPrefixes and ends the flow; the chrome client shows
		// page alerts.
		webView.setWebViewClient(new PaymentWebViewClient(this));
		webView.setWebChromeClient(new PaymentChromeClient(this));
		// Replaces the earlier progress dialog; the web client shows it when a page starts loading
		// and hides it when the page finishes.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 無title
		progressDialog.setMessage("處理中，請稍候...");
	}

	// utils
	public String getType() {
		return type;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public String getTransId() {
		return transId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Both are null until buildWebView runs in an account flow.
	 */
	Dialog dialog;
	WebView webView;

}
