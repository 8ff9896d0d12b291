/*
 * Maps a currency code to a Currency that pairs the code with an image name string. getClass
 * recognises CNY, USD, TWD, BRL and TRY and builds a new instance on each call. HKD, any other
 * code and null all yield null.
 */
package com.calrolin.android.model;

public class Currency {
	public static final String CNY = "CNY";
	public static final String USD = "USD";
	public static final String HKD = "HKD";
	public static final String TWD = "TWD";
	public static final String BRL = "BRL";
	public static final String TRY = "TRY";
	
	public static Currency getClass(String curr)
	{
		if(Currency.CNY.equals(curr))
			return new Currency(Currency.CNY,"mobilev2_337_currency_cny");
		else if(Currency.USD.equals(curr))
			return new Currency(Currency.USD,"mobilev2_337_currency_usd");
		else if(Currency.TWD.equals(curr))
			return new Currency(Currency.TWD,"mobilev2_337_currency_twd");
		else if(Currency.BRL.equals(curr))
			return new Currency(Currency.BRL,"mobilev2_337_currency_brl");
		else if(Currency.TRY.equals(curr))
			return new Currency(Currency.TRY,"mobilev2_337_currency_try");
		return null;
	}
	
	private String name = null;
	
	private String img = null;
	
	public Currency(String name,String img) {
		this.name=name;
		this.img=img;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
