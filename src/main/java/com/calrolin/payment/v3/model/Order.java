/*
 * Represents a payment order that round-trips through JSON: getByJsonStr parses a string into an
 * Order and toJsonStr writes the same keys back out. Parsing ignores any lastUpdate in the input
 * and stamps the current clock instead, so that field marks when the order was loaded, not when it
 * was written.
 */
package com.calrolin.payment.v3.model;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class Order {
	
	/**
	 * The enum for order status.
	 *
	 */
	public enum Status {
	    ORDER_CREATED,
	    ORDER_COMPLETED,
	    ORDER_CONFIRMED;
	}
	
	private int amount;
	private String appId;
	private String channel;
	private String currency;
	private String customData;
	private String description;
	private BigDecimal gross;
	private long lastUpdate;
	private String orderId;
	private String productId;
	private Status status;
	private long timestamp;
	private String transId;
	private String uid;
	
	
	/**
	 * Returns null only when the text isn't a JSON object; once the Order exists, a missing or
	 * mistyped key throws JSONException, which is printed, and the partly filled Order is
	 * returned. An unknown status name or a non-numeric gross throws an unchecked exception that
	 * is not caught here and reaches the caller.
	 */
	public static Order getByJsonStr(String jsonStr) {
		Order o=null;
		try {
			JSONObject json=new JSONObject(jsonStr);
			o=new Order();
			o.setAmount(json.getInt("amount"));
			o.setAppId(json.getString("appId"));
			o.setChannel(json.getString("channel"));
			o.setCurrency(json.getString("currency"));
			o.setDescription(json.getString("description"));
			// gross arrives as a string and becomes a BigDecimal so its decimal digits are kept
			// exactly, e.g. "9.99" stays 9.99 rather than the nearest double.
			o.setGross(new BigDecimal(json.getString("gross")));
			o.setLastUpdate(System.currentTimeMillis());
			o.setOrderId(json.getString("orderId"));
			o.setProductId(json.getString("productId"));
			// Status.valueOf needs the exact constant name, such as ORDER_CREATED, with matching
			// case.
			o.setStatus(Status.valueOf(json.getString("status")));
			o.setTimestamp(json.getLong("timestamp"));
			o.setTransId(json.getString("transId"));
			o.setUid(json.getString("uid"));
			o.setCustomData(json.getString("customData"));
			return o;
			
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return o;
		
	}
	
	public int getAmount() {
		return amount;
	}
	public String getAppId() {
		return appId;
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
	public BigDecimal getGross() {
		return gross;
	}
	public long getLastUpdate() {
		return lastUpdate;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getProductId() {
		return productId;
	}
	public Status getStatus() {
		return status;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public String getTransId() {
		return transId;
	}
	public String getUid() {
		return uid;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setAppId(String appId) {
		this.appId = appId;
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
	public void setGross(BigDecimal gross) {
		this.gross = gross;
	}
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	/**
	 * With org.json, putting a null value drops the key, so any null field is left out of the
	 * output and getByJsonStr would then stop at that key. Errors during put are printed and
	 * whatever was added so far is still returned.
	 */
	public String toJsonStr() {
		JSONObject order=new JSONObject();
		try {
			order.put("orderId", this.getOrderId());
			order.put("transId", this.getTransId());
			order.put("productId", this.getProductId());
			order.put("gross", this.getGross());
			order.put("amount", this.getAmount());
			order.put("appId", this.getAppId());
			order.put("uid", this.getUid());
			order.put("status", this.getStatus());
			order.put("currency", this.getCurrency());
			order.put("description", this.getDescription());
			order.put("timestamp", this.getTimestamp());
			order.put("lastUpdate", this.getLastUpdate());
			order.put("channel", this.getChannel());
			order.put("customData", this.getCustomData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return order.toString();
	}

}
