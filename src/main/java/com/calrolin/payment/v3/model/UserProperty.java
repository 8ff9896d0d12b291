package com.calrolin.payment.v3.model;

import java.net.URLEncoder;

/**
 * A property of a player for the XA analytics: its name and value.
 */
public class UserProperty {
	private final String name;
	private final String value;

	public UserProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/** The property as an update value of the XA query: "name,value", each URL-encoded. */
	public String toUpdate() {
		return URLEncoder.encode(String.valueOf(name)) + "," + URLEncoder.encode(String.valueOf(value));
	}
}
