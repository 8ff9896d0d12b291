/*
 * Offers a carrier-billing payment channel as one shared instance built on the purchasesdk
 * Purchase object. Callers set the Context, call init with app id and key, bind each product id to
 * a paycode, then fill the product attributes and call order. order hands the bound paycode to
 * Purchase.order and records the created Order as JSON in SharedPreferences, keyed by its
 * transaction id.
 */
package com.calrolin.payment.v3.android.sub;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.calrolin.payment.v3.android.CallbackGame;
import com.calrolin.payment.v3.android.Payelex;
import com.calrolin.payment.v3.model.Channel;
import com.calrolin.payment.v3.model.Order;
import com.calrolin.payment.v3.utils.L;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MM extends AbstractSubSDK {
	private static final String APPID = "APPID";
	private static final String APPKEY = "APPKEY";
	private static final int ERROR_CODE_UNSUPPORT = 111;
	/**
	 * Static, so every caller shares the one Purchase instance taken in the constructor.
	 */
	public static Purchase purchase = null;
	/**
	 * Maps product id to the paycode passed to Purchase.order.
	 */
	private Map paycodes = null;
	private static CallbackGame fatherCallback = null;
	private boolean show = true;
	private static Context context = null;
	
	private static MM me = null;
	private MM(){
		paycodes = new HashMap();
		purchase = Purchase.getInstance();
	}
	
    /**
     * The same listener is passed to both Purchase.init and Purchase.order.
     */
    private OnPurchaseListener IAPListener = new OnPurchaseListener(){
		@Override
		public void onAfterApply() {
			
		}
		@Override
		public void onAfterDownload() {	
		}
		@Override
		public void onBeforeApply() {
			
		}
		@Override
		public void onBeforeDownload() {

		}
		@Override
		public void onInitFinish(int code) {
		}
		@Override
		public void onQueryFinish(int code, @SuppressWarnings("rawtypes") HashMap arg1) {
		}
		@Override
		public void onBillingFinish(int code, HashMap arg1) {
		}
	};
	
	public static MM getInstance(){
		if(me==null){
			me = new MM();
		}
		return me;
	}
	
	private Activity father = null;

	/**
	 * Argument order is paycode then product id; a later bind for the same product id replaces the
	 * earlier paycode.
	 */
	public void bindPaycode(String code,String pid){
		paycodes.put(pid, code);	
	}
	/**
	 * Hides the channel for the rest of the process, since nothing here sets show back to true.
	 */
	public void close(){
		show = false;
	}
	@Override
	public Channel getChannel() {
		Channel c = new Channel("http://cdn.example/payment/pay/mobile/MM.jpg","移动话费支付","移动话费支付");
		c.setChannel("MM");
		c.setMethod("MM");
		c.setSelfPay(true);
		return c;
	}

	/**
	 * 初始化
	 * */
	public void init(String appid,String appkey) {
		// The attributes are set before the SDK calls, so a failing setAppInfo or init still
		// leaves isInit true and later init calls return at once. setContext must be called first,
		// because init passes the stored Context.
		if(isInit())return;
		setAttribute(APPID, appid);
		setAttribute(APPKEY, appkey);
		try {
			purchase.setAppInfo(appid, appkey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.init(context, IAPListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean isInit() {
		return hasAttribute(APPID) && hasAttribute(APPKEY);
	}
	/*
	 * 是否該顯示
	 * */
	@Override
	public boolean needShow() {
		String pid = getAttribute(PRODUCTID);
		// Example: product id "gold" bound to a paycode, with close not called, gives true; no
		// product id or no binding gives false.
		return pid!=null && paycodes.containsKey(pid) && show;
	}
	
	@Override
	public void order(Activity father) {//執行消費流程
		this.father = father;
		L.d("MM order:"+paycodes.get(getAttribute(PRODUCTID)));
		try {
			// The returned id feeds both the order id and the transaction id "MM" + id, so "123"
			// gives "MM123".
			String orderid = purchase.order(this.father, (String) paycodes.get(getAttribute(PRODUCTID)),IAPListener);
			Order order = new Order();
			// VAMOUNT and GROSS must be set: a missing or non-numeric value throws, the catch
			// below swallows it, and no Order is saved.
			order.setAmount(Integer.parseInt(getAttribute(VAMOUNT)));
			order.setAppId(Payelex.getAppId());
			order.setChannel("MM");
			order.setCurrency(getAttribute(CURRENCY));
			order.setDescription(getAttribute(DESCRIPTION));
			// Gross goes through a double, so "6.00" becomes BigDecimal 6.0.
			order.setGross(BigDecimal.valueOf(Double.parseDouble(getAttribute(GROSS))));
			order.setLastUpdate(System.currentTimeMillis());
			order.setOrderId(""+orderid);
			order.setProductId(getAttribute(PRODUCTID));
			order.setStatus(Order.Status.ORDER_CREATED);
			order.setTimestamp(System.currentTimeMillis());
			order.setTransId("MM" + orderid);
			order.setUid(Payelex.getUid());
			order.setCustomData(getAttribute(CUSTOM));
			this.saveOrder(order);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void setCallback(CallbackGame fatherCallback) {
		MM.fatherCallback = fatherCallback;
	}
	public void setContext(Context context){
		MM.context = context;
	}
	/**
	 * Reads back the JSON that saveOrder stored for a transaction id, or null if there is none.
	 */
	private String getOrder(String id){
		SharedPreferences sp = context.getSharedPreferences("com.elextech.payment.mmpayorder", 0);
		return sp.getString(id, null);
	}
	private void saveOrder(Order id){
		SharedPreferences sp = context.getSharedPreferences("com.elextech.payment.mmpayorder", 0);
		SharedPreferences.Editor e = sp.edit();
		e.putString(id.getTransId(), id.toJsonStr());
		// commit writes synchronously; a later order with the same transaction id overwrites the
		// stored JSON.
		e.commit();
	}
}
