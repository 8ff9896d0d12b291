/*
 * Holds one price tier: gross, amount and token read from JSON, plus a currency and description
 * passed in by the owning package. getByJson returns null when any of the three keys is missing.
 * The protected setters let Packages build tiers that never came from JSON, and such tiers have no
 * token.
 */
package com.calrolin.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagesData {
	private String gross = null;
	private String amount = null;
	private String token = null;
	private String currency = null;
	private String des = null;
	
	public static PackagesData getByJson(JSONObject json,String currency,String des)
	{
		PackagesData data;
		try {
			data = new PackagesData();
			data.setGross(json.getString("gross"));
			data.setAmount(json.getString("amount"));
			data.setToken(json.getString("token"));
			data.setCurrency(currency);
			data.setDes(des);
		} catch (JSONException e) {
			e.printStackTrace();
			data=null;
		}
		return data;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public String getDes() {
		return des;
	}
	
	public String getGross() {
		return gross;
	}
	
	public String getToken() {
		return token;
	}
	
	protected void setAmount(String amount) {
		this.amount = amount;
	}
	
	protected void setCurrency(String currency) {
		this.currency = currency;
	}
	
	protected void setDes(String des) {
		this.des = des;
	}
	
	protected void setGross(String gross) {
		this.gross = gross;
	}
	
	protected void setToken(String token) {
		this.token = token;
	}
}
