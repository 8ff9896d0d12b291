/*
 * Stand-in for the Facebook SDK 3.x Response of a graph request (see Request).
 */
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final JSONObject json;

	Response(JSONObject json) {
		this.json = json;
	}

	public GraphObject getGraphObject() {
		return new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
	}
}
