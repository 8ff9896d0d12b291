/*
 * Runs a static payment hub that sets itself up once per app key, then starts payments and reports
 * each result through the PayCallback given to init. Setup is a chain driven by initNext: each
 * step ends by calling initNext again, which runs the next unfinished step. The steps are config,
 * then the channel list (from cache or network), then packages when the config asks for them, then
 * the sub-SDKs. A failing message ends the chain at once. order hands the order to every
 * registered sub-SDK and opens the payment screen, and getPayHtml builds a self-submitting form
 * for web payment. check and confirmOrder take turns polling and confirming pending orders. Every
 * field is static, so all callers and all network callbacks share one state.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.web.form.AsyncHttpResponseHandler;
import com.web.form.AsyncHttpClient;
import com.calrolin.android.MsgCenter;
import com.calrolin.android.model.AppConfig;
import com.calrolin.android.model.AppConfig.configListener;
import com.calrolin.android.model.Channels;
import com.calrolin.android.model.Iaps;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Order;
import com.calrolin.android.model.Packages;
import com.calrolin.android.model.Params;
import com.calrolin.android.pay.sub.AbstractSubSDK;
import com.calrolin.android.pay.sub.GooglePlay.initGooglePlayListener;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.GA;
import com.calrolin.android.utils.HtmlMaker;
import com.calrolin.android.utils.JSmake;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.android.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCenter {
	private static final String CHANNEL_LIST_URL="https://v3.pay.example/api/index/act/mobile_list_channels_api_v2";
	private static final String PAYPACK = "com.calrolin.android.pay";
	private static String CONFIRM_ORDER = "https://v3.pay.example/api/index/act/mobile_confirm_order";
	private static String CHECK_URL_BASE = "https://v3.pay.example/api/index/act/mobile_check_order";
	private static String CHANGE_CURRENCY = "https://v3.pay.example/api/index/act/mobile_change_currency";
	private static String PAYURL="https://v3.pay.example/payment/mobiledo";
	private static String SHOWAPI="https://v3.pay.example/api/index/act/mobile_items_show";
	/**
	 * Refilled on each successful channel parse; the list is cleared first, so it holds only the
	 * latest server or cached answer.
	 */
	private static ArrayList channels = new ArrayList();
	/**
	 * Cleared at the start of every order.
	 */
	private static Map showChannels = new HashMap();
	/**
	 * Sub-SDKs keyed by name through putSubSdk; order copies the current order's details into each
	 * of them.
	 */
	private static Map subsdks = new HashMap();
	/**
	 * Package models keyed by the ids in the packages response map.
	 */
	private static Map packages = new HashMap();
	/**
	 * These IAP lists are filled from the optional "iaps" section of the packages response, and
	 * initSdk binds their codes into the matching SDKs.
	 */
	private static List twmiaps = new ArrayList();
	private static List googleiaps = new ArrayList();
	private static String appkey = null;
	private static String uid = null;
	private static String roleid=null;
	/**
	 * Each step flag is set by its own step on success and cleared together by resetInit; initNext
	 * reads them to pick the next step.
	 */
	static boolean initstep_config=false;
	private static boolean initstep_channel=false;
	private static boolean initstep_packages = false;
	private static boolean initstep_sdk = false;
	
	/**
	 * Stays null until initConfig succeeds; initNext and initSdk check it before relying on it.
	 */
	static AppConfig config=null;
	/**
	 * Receives init results, order success, failure and cancel.
	 */
	private static PayCore.PayCallback paycallback = null ;
	
	/**
	 * True while the init chain is running, so a second init call is ignored; cleared when the
	 * chain finishes or fails.
	 */
	private static boolean initBegin = false;
	private static String CHANNEL_INFOS="channelinfos";
	private static String CHANNEL_INFOS_TIME="channelinfostime";
	
	/**
	 * One HTTP client is shared by all requests in this class.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * Only orders carrying a transaction id reach the success callback. confirmOrder calls
	 * handleMessage directly, so this runs on the thread of the network callback, not through the
	 * message queue.
	 */
	static Handler orderhand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final Order order = (Order) msg.obj;
			if (!Cutil.checkNull(order.getTransid())){
				orderSuccess(order);
			}
		}
	};
	
	
	
	/**
	 * Stores the channel response and its expiry only when the config turns caching on; with no
	 * config nothing is stored.
	 */
	private static void cacheChannelInfo(String info){
		if (config!=null && config.cache()){
			SharedPreferenceUtil.saveStringParam(PAYPACK, PayCore.getContext(), CHANNEL_INFOS, info);
			// cached channel list stays valid for six hours
			SharedPreferenceUtil.saveLongParam(PAYPACK, PayCore.getContext(), CHANNEL_INFOS_TIME, System.currentTimeMillis()+21600000);
		}
	}
	
	/**
	 * Asks the server to convert an amount; the caller's handler gets the raw response.
	 */
	protected static void changeCurrency(String gross,String currency,AsyncHttpResponseHandler netFromCallback){
		Params params=new Params();
		params.addParameter("gross",gross);
		params.addParameter("currency", currency);
		client.get( CHANGE_CURRENCY, params.getAsyncRarams(),netFromCallback );
	}
	
	/**
	 * Asks for a pending order for this app key and user. A parsed order is confirmed, and
	 * confirmOrder calls check again, so the loop runs until no order comes back.
	 */
	protected static void check() {
		Params params=new Params();
		params.addParameter("appkey", appkey);
		params.addParameter("uid", uid);
		client.get(  CHECK_URL_BASE, params.getAsyncRarams(), new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String result) {
						final Order order = Order.getByJsonStr(result);
						if (!Cutil.checkNull(order)) {
							confirmOrder(order);
						} else {
							L.e("Error Check Order");
						}
					}
				}
				
				);
	}

	
	/**
	 * Posts the order id for confirmation; only a successful response passes the order on and
	 * continues polling.
	 */
	static void confirmOrder(final Order order) {
		Params params=new Params();
		params.addParameter("appkey",appkey);
		params.addParameter("order_id", order.getOrderid());
		client.post( CONFIRM_ORDER,params.getAsyncRarams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String result) {
				L.v("Confirm Order Finish:"+order.getOrderid());
				// The order rides in the Message so orderhand can decide whether it counts as
				// completed.
				Message orderhandMsg = new Message();
				orderhandMsg.obj=order;
				orderhand.handleMessage(orderhandMsg);
				// look for the next pending order
				check();
				}
		} );		
	}
	
	public static String getAppKey(){
		return appkey;
	}
	
	public static ArrayList getChannels() {
		return PayCenter.channels;
	}

	protected static void getComversionMap(String currency	){

	}
	
	/**
	 * Builds a page whose head defines a JS post() that adds a hidden form with one textarea per
	 * parameter. The body calls post() at once, so loading the page sends a POST. For params
	 * uid=u1 and an empty phone, the body becomes post('URL', {"uid":"u1"}).
	 */
	protected static String getHtmlPost(String url,Params params){
		HtmlMaker html = new HtmlMaker("html");
		HtmlMaker head = new HtmlMaker("head");
		
		JSmake fun = new JSmake();
		fun.addJS("function post(URL, PARAMS) {")
		.addJS("var temp = document.createElement(\"form\");")
		.addJS("temp.action = URL;")
		.addJS("temp.method = \"post\";")
		.addJS("temp.style.display = \"none\";")
			
		.addJS("for (var x in PARAMS) {")
		.addJS("var opt = document.createElement(\"textarea\");")
		.addJS("opt.name = x;")
		.addJS("opt.value = PARAMS[x];")
			
		.addJS("temp.appendChild(opt);")
		.addJS("}")
		.addJS("document.body.appendChild(temp);")
		.addJS("temp.submit();")
		.addJS("return temp;")
		.addJS("}");
		head.addContent(fun.toString());
		html.addHtml(head);
		
		// Only values that Cutil.checkNull accepts become form fields; encoding them through
		// JSONObject gives a JS object literal with quoted strings.
		JSONObject param = new JSONObject();
		try {
			Iterator it = params.getMap().keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = (String) params.getMap().get(key);
				if (!Cutil.checkNull(value)) {
					param.put(key, value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HtmlMaker body = new HtmlMaker("body");
		JSmake postjs = new JSmake();
		postjs.addJS("post('" + url + "', " + param.toString() + ");");
		body.addContent(postjs.toString());
		html.addHtml(body);
		
		return html.toString();
	}
	
	/**
	 * Returns the shared live list for "twm" or "googleplay", and null for any other pay type.
	 */
	protected static List getIaps(String paytype){
		if (paytype.equals("twm")){
			return twmiaps;
		}
		if (paytype.equals("googleplay")){
			return googleiaps;
		}
		return null;
	}
	
	protected static Packages getPackage(String id){
		return packages.containsKey(id)?(Packages) packages.get(id):null;
	}
	
	public static AppConfig getPayConfig(){
		return config;
	}
	
	protected static String getPayHtml(Order order) {
		return getPayHtml(order, null);
	}
	
	/**
	 * When a Params is passed in, the order fields are added to that same object; otherwise a new
	 * one is used.
	 */
	protected static String getPayHtml(Order order,Params p) {
		Params params=p;
		if (p==null){
			params = new Params();
		}
		
		
		params.addParameter("app_key", appkey);
		params.addParameter("uid", uid);
		params.addParameter("channel", order.getChannel());
		params.addParameter("payment_method", order.getPaymentMethod());
		params.addParameter("elex_mobile", "true");	
		params.addParameter("vamount", order.getAmount());
		params.addParameter("description", order.getDescription());
		params.addParameter("amount", order.getGross());
		params.addParameter("currency", order.getCurrency());
		params.addParameter("product_id", order.getProductId());
		params.addParameter("phone", PayCore.phone);
		params.addParameter("country", PayCore.getCountry());
		params.addParameter("custom_data", order.getCustomData());
		// With roleid unset and uid "u1", the role sent is "u1".
		params.addParameter("role", Cutil.checkNull(roleid)?uid:roleid);
		// The analytics event fires on every page build, before any payment is made.
		GA.pay_event("do_pay_order", "web");
		return getHtmlPost(PAYURL, params);
	}
	
	public static String getRoleId(){
		return roleid;
	}
	
	protected static Map getSubSdks(){
		return subsdks;
	}
	
	
	public static String getUid(){
		return uid;
	}
	
	/**
	 * Returns cached text only while caching is on and the stored expiry has not passed. A stored
	 * expiry of 0 counts as still valid. For an entry saved at time T, a read at T+1h returns the
	 * text, while a read at T+7h returns null, which sends initChannels to the network.
	 */
	private static String getcacheChannelInfo(){
		String info = null;
		if (config!=null && config.cache()){
			long time = SharedPreferenceUtil.getLongParam(PAYPACK, PayCore.getContext(), CHANNEL_INFOS_TIME, 0);
			if ( time == 0 || System.currentTimeMillis()<=time){
				L.i("Get Channel from cache");
				info = SharedPreferenceUtil.getStringParam(PAYPACK, PayCore.getContext(), CHANNEL_INFOS);
			}else{
				L.i("Cache is expired");
			}
		}else{
			L.i("Cache is close");
		}
		
		return info;
	}
	
	/**
	 * Sets the key and callback before resetting, so every step runs again, then starts the chain
	 * with a success message.
	 */
	protected static void init(String key,final PayCore.PayCallback callback){
		if (initBegin) return;
		
		appkey = key;
		paycallback = callback;
		resetInit();
		initNext(MsgCenter.createSuccessMsg());
	}
	

	/**
	 * Takes the cached list when getcacheChannelInfo returns usable text; otherwise fetches it,
	 * and a network failure ends the chain with a net error.
	 */
	private static void initChannels(){
		L.i("Init Channel");
		final String cacheInfo = getcacheChannelInfo();
		if (Cutil.checkNull(cacheInfo)){
			client.get( CHANNEL_LIST_URL,new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(String result) {
						initChannels(result);
					}
					
					@Override
					public void onFailure(Throwable e, String content) {
						initNext(MsgCenter.createNetErrorMsg());
					}
				} );
		}else{
			initChannels(cacheInfo);
		}
		
		
	}
	
	/**
	 * Also called with cached text, which is not cached again, so the expiry set by the server's
	 * list stands.
	 */
	static void initChannels(String info){
		try {
			JSONObject jsval = new JSONObject(info);
			if (jsval.has("status")
					&& jsval.getString("status").equalsIgnoreCase("ok")) {
				JSONObject val = jsval.getJSONObject("val");
				Iterator it = val.keys();
				// Cleared before refilling, so a JSON error partway through leaves only the
				// entries read so far.
				channels.clear();
				while (it.hasNext()) {
					String key = (String) it.next();
					Channels ch = Channels.getByJson(val.getJSONObject(key));
					if (ch != null) {
						channels.add(ch);
					}
				}
				
				// When the cache has expired or is off, the comparison sees null and fresh text is
				// written; with caching off, cacheChannelInfo then writes nothing.
				if (!info.equals(getcacheChannelInfo())) {
					cacheChannelInfo(info);
				}
				initstep_channel = true;
				initNext(MsgCenter.createSuccessMsg());
			}else{
				// A response whose status is not "ok" ends the chain with a JSON error.
				initNext(MsgCenter.createJsonErrorMsg());
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON is reported as a network error, not a JSON error.
			initNext(MsgCenter.createNetErrorMsg());
		}
	}
	
	/**
	 * AppConfig gets the context before the fetch; a null config ends the chain with code 104.
	 */
	private static void initConfig(){
		AppConfig.setContext(PayCore.getContext());
		AppConfig.getConfig(appkey, new configListener(){

			@Override
			public void onFinish(AppConfig config) {
				if (Cutil.checkNull(config)){
					initNext(new Msg(104, "Init Failed"));
				}else{
					PayCenter.config =config;
					PayCenter.initstep_config=true;
					initNext(MsgCenter.createSuccessMsg());
				}
				
			}
			
		});
	}


	
	/**
	 * On a fresh init, the successive success messages run config, channels, packages (only if
	 * config.isShowPackages) and sdk, then report success. When packages are not shown,
	 * initstep_packages stays false, so show() later fails with "Not init".
	 */
	static void initNext(Msg msg){
		if (!msg.isSuccess()){
			// On failure the flag is cleared before the callback, so the callback may call init
			// again at once.
			initBegin = false;
			paycallback.onInitFinish(msg);
		}else{
			if (!initstep_config){
				initConfig();
			}else if(!initstep_channel){
				initChannels();
			}else if (config!=null&&config.isShowPackages()&&!initstep_packages){
				initPackages();
			}else if (config!=null&&!initstep_sdk){
				initSdk();
			}else{
				paycallback.onInitFinish(MsgCenter.createSuccessMsg());
				initBegin = false;
			}
			
			
		}
	}
	
	
	
	/**
	 * The app key goes into the query string by hand, not through Params.
	 */
	protected static void initPackages(){
		client.get(SHOWAPI+"?appkey="+appkey,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String result) {
				initPackages(result);
			}
			
			@Override
			public void onFailure(Throwable e, String content) {
				initNext(MsgCenter.createNetErrorMsg());
			}
		} );
	}
	
	
	/**
	 * Replaces the package map with the response's "map" entries, keeping only the ones
	 * Packages.getByJson returns.
	 */
	static void initPackages(String info){
		try {
			JSONObject jsval = new JSONObject(info);
			if (jsval.has("status")
					&& jsval.getString("status").equalsIgnoreCase("ok")) {
				JSONObject val = jsval.getJSONObject("val");
				JSONObject map = val.getJSONObject("map");
				
				
				packages.clear();
				
				
				Iterator it = map.keys();
				while (it.hasNext()) {
					String key = (String) it.next();
					Packages ch = Packages.getByJson(key,map.getJSONObject(key));
					if (ch != null) {
						packages.put(key,ch);
					}
				}

				// The IAP lists are cleared only when "iaps" is present; a response without it
				// keeps the earlier lists.
				if (val.has("iaps")){
					JSONObject iaps = val.getJSONObject("iaps");
					twmiaps.clear();
					googleiaps.clear();
					if (iaps.has("twm")){
						JSONArray iapsinfos = iaps.getJSONArray("twm");
						for (int i = 0; i < iapsinfos.length(); i++) {
							Iaps iap = Iaps.getByJson("twm",iapsinfos.getJSONObject(i));
							if (iap != null) {
								twmiaps.add(iap);
							}
						}
					}
					
					if (iaps.has("googleplay")){
						JSONArray iapsinfos = iaps.getJSONArray("googleplay");
						for (int i = 0; i < iapsinfos.length(); i++) {
							Iaps iap = Iaps.getByJson("googleplay",iapsinfos.getJSONObject(i));
							if (iap != null) {
								googleiaps.add(iap);
							}
						}
					}
					
				}
				
				initstep_packages=true;
				initNext(MsgCenter.createSuccessMsg());
			}else{
				initNext(MsgCenter.createJsonErrorMsg());
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			initNext(MsgCenter.createNetErrorMsg());
		}
	}
	
	/**
	 * Each SDK is added only if its channel is not hidden and the packages step gave it at least
	 * one IAP. The step finishes right away, without waiting for Google Play's own async init.
	 */
	private static void initSdk(){
		if (config!=null&&!config.isChannelHidden("twm") && twmiaps.size()>0 ){
			L.i("Add TWM SDK");
			PayCore.add(PayCore.SDK_TWM);
			PayCore.twm.init(PayCore.getContext());
			// TWM is initialised before its codes are bound.
			for(Iaps iap:(List<Iaps>) twmiaps){
				L.v("BIND TWM CODE:"+ iap.getProductid());
				PayCore.twm.bind(iap.getIapcode(), iap.getProductid());
			}
		}

		if (config!=null&& !config.isChannelHidden("googleplay") && googleiaps.size()>0){
			PayCore.add(PayCore.SDK_GOOGLEPLAY);
			
			// Google Play SKUs are bound before its init call.
			for (Iaps iap:(List<Iaps>) googleiaps){
				PayCore.googleplay.bindSKU(iap.getIapcode(), iap.getProductid());
				L.v("Bind SKU:"+iap.getIapcode()+" on "+iap.getProductid());
			}
			
			PayCore.googleplay.init(new initGooglePlayListener() {	
				
				@Override
				public void initSuccess() {
					L.i("Google Play Init Success");
					
				}
				
				@Override
				public void initFailed(String info) {
					L.e("Google Play Init Failed:"+info);
					// A Google Play init failure does not fail the chain; it only calls
					// showAllChannels on the config.
					config.showAllChannels();
					
				}
			});
		}
		
		// Marked done even when neither SDK was added.
		initstep_sdk=true;
		initNext(MsgCenter.createSuccessMsg());
	}
	
	/**
	 * Checks only the config and channel steps, so it can return true while the packages or sdk
	 * steps are still running.
	 */
	protected  static boolean  isInitFinish(){
		return (!Cutil.checkNull(config,appkey,paycallback) && initstep_config && initstep_channel);
	}

	
	/**
	 * Fails with 105 before config is loaded, and with a parameter error when the order forbids
	 * payment or no uid has been set.
	 */
	protected static void order(final Context context,final Order order) {
		showChannels.clear();
		if (Cutil.checkNull(config)){
			orderFailed(new Msg(105, "Not init"));
			return;
		}
		if (order.forbidPay() || Cutil.checkNull(uid)){
			orderFailed(MsgCenter.createParamErrorMsg());
			return;
		}
		
		
		// Each sub-SDK gets the same order details before the payment screen opens.
		Iterator  iter = subsdks.keySet().iterator();  
		while(iter.hasNext()){  
			String key = (String) iter.next();
			((AbstractSubSDK)subsdks.get(key)).setVamount(order.getAmount());
			((AbstractSubSDK)subsdks.get(key)).setDescription(order.getDescription());
			((AbstractSubSDK)subsdks.get(key)).setGross(order.getGross());
			((AbstractSubSDK)subsdks.get(key)).setCurrency(order.getCurrency());
			((AbstractSubSDK)subsdks.get(key)).setProductId(order.getProductId());
			((AbstractSubSDK)subsdks.get(key)).setCustomData(order.getCustomData());
		} 	 
		
		
		Intent payIntent = new Intent(context,PayCoreMobileActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order) ;
		payIntent.putExtras(bundle);
		// FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity.
		payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(payIntent);
	}
		
	/**
	 * Logs the cancel event before telling the callback.
	 */
	public static void orderCancel(){
		GA.pay_event("do_pay_cancel");
		paycallback.onCancel();
	}
	
	public static void orderFailed(Msg msg){
		paycallback.onFailed(msg);
	}
	
	
	protected static void orderSuccess(Order order){
		paycallback.onComplete(order);
	}
	
	/**
	 * A second SDK under the same key replaces the first.
	 */
	protected static void putSubSdk(String  key,AbstractSubSDK sdk){
		subsdks.put(key, sdk);
	}
	
	/**
	 * Also marks the chain as running.
	 */
	private static void resetInit(){
		initBegin=true;
		initstep_config = false;
		initstep_channel=false;
		initstep_packages = false;
		initstep_sdk=false;
	}
	
	protected static void setRoleId(String roleId){
		PayCenter.roleid = roleId ;
	}
	
	protected static void setUid(String uid){
		PayCenter.uid = uid ; 
	}
	
	/** Opens the packages screen, which lists what the packages step loaded; else the order fails. */
	protected static void show() {
		if (initstep_packages) {
			showPackages(PayCore.getContext());
		} else {
			orderFailed(new Msg(105, "Not init"));
		}
	}
	
	/**
	 * Starts the packages screen from the given context with no extra flags.
	 */
	protected static void showPackages(Context context){
		Intent packagesActivity = new Intent(context,PayShowPackagesActivity.class);
		context.startActivity(packagesActivity);
	}
	
	
}
