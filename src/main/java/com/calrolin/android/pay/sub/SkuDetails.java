/*
 * Parses a store item's JSON description into plain fields, keeping the raw JSON, the given sku
 * and a GooglePlay reference; malformed JSON makes the constructor throw JSONException.
 */
package com.calrolin.android.pay.sub;

import org.json.JSONException;
import org.json.JSONObject;

class SkuDetails {
	final GooglePlay googlePlay;
	String productId, type, price, title, description, json, sku;

	public SkuDetails(final GooglePlay googlePlay, String sku, String jsonSkuDetails)
			throws JSONException {
		this.googlePlay = googlePlay;
		this.sku = sku;
		this.json = jsonSkuDetails;
		// optString yields an empty string for absent keys, so missing fields never come back
		// null.
		JSONObject o = new JSONObject(json);
		productId = o.optString("productId");
		type = o.optString("type");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}

	public String getProductId() {
		return productId;
	}

	public String getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}
