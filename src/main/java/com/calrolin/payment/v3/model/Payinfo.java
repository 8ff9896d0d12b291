/*
 * Groups a list of channels with a country and a pay URL; all three start null, and setChannels
 * keeps the list reference it is given.
 */
package com.calrolin.payment.v3.model;

import java.util.List;

public class Payinfo {
	private List channels=null;
	private String country=null;
	private String payurl=null;
	
	
	
	public List getChannels() {
		return channels;
	}
	public String getCountry() {
		return country;
	}
	public String getPayurl() {
		return payurl;
	}
	public void setChannels(List channels) {
		this.channels = channels;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}
}
