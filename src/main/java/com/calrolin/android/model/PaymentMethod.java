/*
 * Holds one payment channel parsed from JSON: its name, an optional message, a semicolon-separated
 * list of gross amounts, and its ChannelInput entries. needShow decides whether the channel
 * applies to an order by matching the order's gross against that list.
 */
package com.calrolin.android.model;

import com.calrolin.android.utils.Cutil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod
{
	private static final String KEYS_NAME = "name";
	private static final String KEYS_MESSAGE = "message";
	private static final String KEYS_GROSS = "gross";
	private static final String KEYS_INPUT = "input";
	private String method = null;
	private String name = null;
	private String message = null;
	private String gross = null;
	
	private List inputs = null;
	
	public PaymentMethod(String name){
		this.name = name;
		inputs = new ArrayList();
	}
	
	/**
	 * The parameter is the order's gross, and this.gross is the channel's list. When
	 * Cutil.checkNull flags the list, every order is accepted. Otherwise values are compared as
	 * floats, so a list "6;30" accepts "30.0" and rejects "12". A non-numeric entry makes
	 * Float.parseFloat throw NumberFormatException.
	 */
	private boolean supportGross(String gross)
	{
		boolean r = true;
		if(!Cutil.checkNull(new String[]{this.gross}))
		{
			r = false;
			String[] temp = this.gross.split(";");
			for(String s : temp)
			{
				if(Float.parseFloat(s) == Float.parseFloat(gross))
				{
					r = true;
					break;
				}
			}
		}
		return r;
	}
	
	/**
	 * Only name is required, and message, gross and input are read when present. Any
	 * JSONException, such as a missing name or an input that is not an array, drops the partly
	 * built object and returns null.
	 */
	public static PaymentMethod getByJson(JSONObject json)
	{
		PaymentMethod pm = null;
		try {
			pm = new PaymentMethod(json.getString(KEYS_NAME));
			if(json.has(KEYS_MESSAGE))
			{
				pm.setMessage(json.getString(KEYS_MESSAGE));
			}
			if(json.has(KEYS_GROSS))
			{
				pm.setGross(json.getString(KEYS_GROSS));
			}
			if(json.has(KEYS_INPUT))
			{
				JSONArray array = json.getJSONArray(KEYS_INPUT);
				for(int i=0; i<array.length(); i++)
				{
					// Each array element is cast to JSONObject and becomes one ChannelInput, added
					// in array order.
					JSONObject item = (JSONObject) array.get(i);
					pm.putInput(new ChannelInput(item));
				}
			}
		} catch (JSONException e) {
			pm = null;
			e.printStackTrace();
		}
		return pm;
	}
	
	public String getGross() {
		return gross;
	}
	public List getInputs() {
		return inputs;
	}
	public String getMessage() {
		return message;
	}
	public String getMethod() {
		return method;
	}
	public String getName() {
		return name;
	}
	public boolean needShow(Order o)
	{
		return supportGross(o.getGross());
	}
	public void putInput(ChannelInput input)
	{
		inputs.add(input);	
	}
	public void setGross(String gross) {
		this.gross = gross;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMethod(String method) {
		this.method = method;
	}
}
