/*
 * Parses one product's details JSON into four strings that the getters return. The package-private
 * constructor means only code in this package builds one.
 */
package com.dalrolio.inapp.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's listing in Google Play: its id, title, price and description.
 */
public class SkuDetails {
	private final String sku;
	private final String title;
	private final String price;
	private final String description;

	/**
	 * A field missing from the JSON becomes an empty string through optString instead of throwing;
	 * only JSON that does not parse throws JSONException.
	 */
	SkuDetails(String json) throws JSONException {
		JSONObject details = new JSONObject(json);
		sku = details.optString("productId");
		title = details.optString("title");
		price = details.optString("price");
		description = details.optString("description");
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}
}
