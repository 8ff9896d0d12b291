package com.calrolin.payment.v3.android.sub;

import android.app.Activity;

import com.calrolin.payment.v3.model.Channel;
import com.calrolin.payment.v3.utils.L;

import java.util.HashMap;
import java.util.Map;

/*
 * 抽象類
 * */
public abstract class AbstractSubSDK {
	
	public static final String CUSTOM = "customData";
	public static final String PRODUCTID = "productId";
	public static final String CURRENCY = "currency";
	public static final String DESCRIPTION = "description";
	public static final String GROSS = "gross";
	public static final String VAMOUNT = "vamount";
	
	private Map attributes = null;	//設定項

	public AbstractSubSDK() {
		attributes = new HashMap();
	}
	
	/**
	 * 執行支付流程
	 * */
	public abstract void order(Activity activity);//游戲入口
	/**
	 * 取得此支付代碼的基本訊息
	 * */
	public abstract Channel getChannel();
	/**
	 * 是否該顯示支付代碼
	 * */
	public abstract boolean needShow();
	/*代碼是否初始化完成?*/
	/*
	 * 是否初始化?
	 * */
	public abstract boolean isInit();
	protected void flagEndAsync() {
		L.d("Ending async operation: " + mAsyncOperation);
		mAsyncOperation = "";
		mAsyncInProgress = false;
	}
	boolean mAsyncInProgress = false;
    String mAsyncOperation = "";

	/**
	 * Starts a new asynchronous operation related to this sub SDK object. Throws if we're already busy doing
	 * something asynchronous.
	 * 
	 * @param operation
	 *            A short string representing the asynchronous operation (for logging purposes; does not
	 *            necessarily need to be localizable).
	 */
	protected void flagStartAsync(String operation) {
	    if (mAsyncInProgress) throw new IllegalStateException("Can't start async operation (" +
                operation + ") because another async operation(" + mAsyncOperation + ") is in progress.");
	    mAsyncOperation = operation;
	    mAsyncInProgress = true;
	    L.d("Starting async operation: " + operation);
	}
	/** 
	 * @param operation
	 * @return boolean 開始是否成功
	 */
	protected boolean setflagStartAsync(String operation){
		if(mAsyncInProgress){
			L.e("Can't start async operation (" +
	                operation + ") because another async operation(" + mAsyncOperation + ") is in progress.");
			return false;
		}
		mAsyncOperation = operation;
	    mAsyncInProgress = true;
	    L.d("Starting async operation: " + operation);
	    return true;
	}
	/**
	 * 結束非同步狀態，保留setting之設定與init資訊
	 * */
	public void clear(){
		flagEndAsync();
	}
	
	public void setAttribute(String key,String value){
		if(attributes==null){
			attributes = new HashMap();
		}
		attributes.put(key, value);
	}
	
	public String getAttribute(String key){
		String ret = null;
		if(attributes==null){
			attributes = new HashMap();
		}else if(attributes.containsKey(key)){
			ret = (String)attributes.get(key);
		}
		return ret;
	}
	
	public boolean hasAttribute(String key){
		return attributes!=null && attributes.containsKey(key);
	}
	
	
	
	public void setGross(String gross){
		setAttribute(GROSS, ""+gross);
	}
	public void setVamount(int amount){
		setAttribute(VAMOUNT, ""+amount);
	}
	/**
	 * 設定自定義資料
	 * @param d 自定義資料
	 * */
	public void setCustomData(String d){
		setAttribute(CUSTOM, ""+d);
	}
	/**
	 * 設定支付代碼
	 * @param pid 外部購買代碼
	 * */
	public void setProductId(String pid){
		setAttribute(PRODUCTID, ""+pid);	
	}
	/**
	 * 設定貨幣單位
	 * @param currency 貨幣單位
	 * */
	public void setCurrency(String currency){
		setAttribute(CURRENCY, ""+currency);
	}
	/**
	 * 設定商品描述
	 * @param des 商品描述
	 * */
	public void setDescription(String des){
		setAttribute(DESCRIPTION, ""+des);
	}
}
