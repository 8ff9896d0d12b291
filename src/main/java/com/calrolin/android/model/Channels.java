/*
 * Models a payment channel built from server JSON and decides whether it should be offered for a
 * given order. getByJson reads the required keys. For a "sub" channel only, it turns each entry of
 * the payment_method object into a PaymentMethod tagged with its key. needShow first filters on
 * currency, then shows "self" channels outright and "sub" channels only when at least one of their
 * methods accepts the order; a channel of any other type is never shown. The destination activity
 * and the self-pay flag are not in the JSON and must be set by callers.
 */
package com.calrolin.android.model;

import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Channels {
	private static final String CHANNEL_KEYS_NAME = "name";
	private static final String CHANNEL_KEYS_LOGO = "img";
	private static final String CHANNEL_KEYS_INFO = "info";
	private static final String CHANNEL_KEYS_TYPE = "type";
	private static final String CHANNEL_KEYS_CURRENCY= "currency";
	private static final String CHANNEL_KEYS_CHANNEL = "channel";
	private static final String CHANNEL_KEYS_PAYMETHODS = "payment_method";
	private static final String CHANNEL_TYPE_SUB = "sub";
	private static final String CHANNEL_TYPE_SELF = "self";
	
	private String name = null;
	private String logo = null;
	private String info = null;
	private String currency = null;
	private Class dstActivity = null;
	private String channel = null;
	private List methods = null;
	private String type = null;
	private boolean selfPay = false;
	
	/**
	 * Returns null when any of name, img, info, type or channel is missing. currency and
	 * payment_method are optional, and the payment methods of non-sub channels are ignored. A
	 * method whose own parsing yields null is skipped rather than failing the channel.
	 */
	public static Channels getByJson(JSONObject json)
	{
		try {
			String name = json.getString(CHANNEL_KEYS_NAME);
			String logo = json.getString(CHANNEL_KEYS_LOGO);
			String info = json.getString(CHANNEL_KEYS_INFO);
			String type = json.getString(CHANNEL_KEYS_TYPE);
			String channel = json.getString(CHANNEL_KEYS_CHANNEL);
			L.v("Create channels:"+name);
			Channels ch = new Channels(name,logo,info,type,channel);
			if(json.has(CHANNEL_KEYS_CURRENCY))
				ch.setCurrency(json.getString(CHANNEL_KEYS_CURRENCY));
			if(ch.isSub() && json.has(CHANNEL_KEYS_PAYMETHODS))
			{
				JSONObject methods = json.getJSONObject(CHANNEL_KEYS_PAYMETHODS);
				Iterator keys = methods.keys();
				while(keys.hasNext())
				{
					String key = (String)keys.next();
					PaymentMethod method = PaymentMethod.getByJson(methods.getJSONObject(key));
					if(method!=null)
					{
						// The object key, not a field inside the entry, becomes the method's
						// identifier.
						method.setMethod(key);
						ch.addPaymentMethod(method);
						L.v("Channel "+ch.getName()+" add payment method:"+method.getName());
					}
				}
			}
			L.v("Finish Create Channel:"+ch.getName());
			return ch;
		} catch (JSONException e) {
			
		}
		return null;
	}
	
	public Channels(String name,String logo, String info,String type,String channel)
	{
		this.name = name;
		this.logo = logo;
		this.info = info;
		this.type = type;
		this.channel=channel;
		methods = new ArrayList();
	}
	
	public void addPaymentMethod(PaymentMethod method)
	{
		methods.add(method);
	}
	
	public String getChannel() {
		return channel;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public Class getDstActivity() {
		return dstActivity;
	}
	
	public String getInfo() {
		return info;
	}
	
	public String getLogo() {
		return logo;
	}

	public List getMethods() {
		return methods;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isSelf()
	{
		// type comes straight from JSON and is compared case-sensitively; a channel built with a
		// null type throws here and in isSub.
		if(this.type.equals(CHANNEL_TYPE_SELF))
			return true;
		return false;
	}
	
	public boolean isSelfPay() {
		return selfPay;
	}
	
	public boolean isSub()
	{
		if(this.type.equals(CHANNEL_TYPE_SUB))
			return true;
		return false;
	}
	
	/**
	 * For example, a channel with currency USD returns false for a CNY order before its type or
	 * methods are looked at.
	 */
	public boolean needShow(Order order){
		if(!supportCurrency(order.getCurrency()))
			return false;
		if(this.isSelf())
		{
			return true;
		}
		else if(this.isSub())
			for(Iterator it = methods.iterator();it.hasNext();)
			{
				PaymentMethod method = (PaymentMethod)it.next();
				if(method.needShow(order))
					return true;
			}
		return false;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setDstActivity(Class dstActivity) {
		this.dstActivity = dstActivity;
	}
	
	public void setSelfPay(boolean selfPay) {
		this.selfPay = selfPay;
	}
	
	public boolean supportCurrency(String c)
	{
		// A channel that Cutil.checkNull reports as having no currency accepts any order currency;
		// otherwise the match is exact and case-sensitive.
		if(Cutil.checkNull(new String[]{currency})||currency.equals(c))
			return true;
		return false;
	}
}
