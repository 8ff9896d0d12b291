package com.calrolin.payment.v3.model;

import java.net.URLEncoder;

/**
 * An action of a player for the XA analytics: its name and attribute.
 */
public class UserEvent {
	private final String name;
	private final String attr;

	public UserEvent(String name, String attr) {
		this.name = name;
		this.attr = attr;
	}

	/** The event as an action value of the XA query: "name,attr", each URL-encoded. */
	public String toLog() {
		return URLEncoder.encode(String.valueOf(name)) + "," + URLEncoder.encode(String.valueOf(attr));
	}
}
