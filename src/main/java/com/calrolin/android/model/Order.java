/*
 * Carries one payment order. The caller can build it from product and price fields, or it can be
 * parsed from the server's JSON, which also carries transaction, order, app and user identifiers.
 * forbidPay gates payment on the product fields. The class is Serializable, so an order can be
 * written out with Java serialization as a single object.
 */
package com.calrolin.android.model;

import com.calrolin.android.utils.Cutil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String amount = null;
	private String gross = null;
	//货币类型
	private String currency = null;
	//产品说明
	private String description = null;
	//产品ID
	private String productId = null;
	//自定义数据
	private String customData = null;
	
	private String appid = null;
	
	private String uid = null;
	
	private String channel = null;
	
	private String paymentMethod = null;
	
	private String transid = null;
	
	private String orderid = null;
	
	/**
	 * trans_id, order_id, gross, amount, app_id, user_id, channel, currency and custom_data are
	 * required, and a missing one makes the result null. description and product_id are optional,
	 * and paymentMethod is never set here.
	 */
	public static Order getByJson(JSONObject json)
	{
		Order or = null;
		try {
			or = new Order();
			or.setTransid(json.getString("trans_id"));
			or.setOrderid(json.getString("order_id"));
			or.setGross(json.getString("gross"));
			or.setAmount(json.getString("amount"));
			or.setAppid(json.getString("app_id"));
			or.setUid(json.getString("user_id"));
			or.setChannel(json.getString("channel"));
			or.setCurrency(json.getString("currency"));
			or.setCustomData(json.getString("custom_data"));
			if(json.has("description"))
				or.setDescription(json.getString("description"));
			if(json.has("product_id"))
				or.setProductId(json.getString("product_id"));
			
		} catch (JSONException e) {
			or = null;
			e.printStackTrace();
		}
		return or;
	}
	
	/**
	 * Returns null for text that is not a JSON object, and otherwise whatever getByJson returns.
	 */
	public static Order getByJsonStr(String str)
	{
		try {
			JSONObject json = new JSONObject(str);
			return getByJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Order()
	{

	}
	
	/**
	 * Leaves appid, uid, channel, transid, orderid and paymentMethod null until they are set
	 * separately.
	 */
	public Order(String amount,String gross,String currency,String productId
			,String description,String customData)
	{
		this.amount = amount;
		this.gross = gross;
		this.currency = currency;
		this.productId = productId;
		this.description = description;
		this.customData = customData;
	}
	
	/**
	 * Only amount, gross, description, currency and productId go to Cutil.checkNull. The
	 * server-assigned identifiers play no part in whether payment is refused.
	 */
	public boolean forbidPay()
	{
		if(Cutil.checkNull(amount,gross,description,currency,productId))
			return true;
		return false;
	}

	public String getAmount() {
		return amount;
	}

	public String getAppid() {
		return appid;
	}

	public String getChannel() {
		return channel;
	}
	
	public String getCurrency() {
		return currency;
	}

	public String getCustomData() {
		return customData;
	}

	public String getDescription() {
		return description;
	}

	public String getGross() {
		return gross;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public String getProductId() {
		return productId;
	}

	public String getTransid() {
		return transid;
	}

	public String getUid() {
		return uid;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGross(String gross) {
		this.gross = gross;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPaymentMethod(String paymentmethod) {
		this.paymentMethod = paymentmethod;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setTransid(String transid) {
		this.transid = transid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
