/*
 * Holds one in-app purchase product for a named channel, parsed from JSON by getByJson. The
 * setters are private, so instances are filled only there and are read-only to callers afterwards.
 */
package com.calrolin.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Iaps {
	private String channelname = null;
	private String iapcode = null;
	private String productid = null;
	private String gross = null;
	private String currency = null;
	private String amount = null;
	private String item = null;
	
	/**
	 * All six keys are required: iapcode, productid, gross, currency, amount and item. If any is
	 * missing, the stack trace is printed and null is returned. Values are kept as the strings
	 * read, so numeric fields such as gross and amount are never parsed here.
	 */
	public static Iaps getByJson(String channel,JSONObject json)
	{
		try {
			Iaps iap = new Iaps();
			iap.setChannelname(channel);
			iap.setIapcode(json.getString("iapcode"));
			iap.setProductid(json.getString("productid"));
			iap.setGross(json.getString("gross"));
			iap.setCurrency(json.getString("currency"));
			iap.setAmount(json.getString("amount"));
			iap.setItem(json.getString("item"));
			return iap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	private void setAmount(String amount) {
		this.amount = amount;
	}
	private void setChannelname(String channelname) {
		this.channelname = channelname;
	}
	private void setCurrency(String currency) {
		this.currency = currency;
	}

	private void setGross(String gross) {
		this.gross = gross;
	}

	private void setIapcode(String iapcode) {
		this.iapcode = iapcode;
	}

	private void setItem(String item) {
		this.item = item;
	}

	private void setProductid(String productid) {
		this.productid = productid;
	}

	public String getAmount() {
		return amount;
	}

	public String getChannelname() {
		return channelname;
	}

	public String getCurrency() {
		return currency;
	}

	public String getGross() {
		return gross;
	}

	public String getIapcode() {
		return iapcode;
	}

	public String getItem() {
		return item;
	}

	public String getProductid() {
		return productid;
	}
}
