/*
 * Holds one product detail record parsed from a JSON string, kept together with the GooglePlay
 * instance that created it.
 */
package com.calrolin.payment.v3.android.sub;

import org.json.JSONException;
import org.json.JSONObject;

class SkuDetails {
    final GooglePlay play;
	String sku;
    String type;
    String price;
    String title;
    String description;
    String json;
    /**取得商品代碼
     * @return
     */
    public String getProductId(){
    	return this.productId;
    }
    /**取得商品金額
     * @return
     */
    public String getPrice(){
    	return this.price;
    }
    String productId;
    
    /**
     * Throws JSONException when the text is not a JSON object; absent fields become empty strings
     * through optString. The item type goes into sku, and the raw text is kept for toString.
     */
    public SkuDetails(GooglePlay google,String itemType, String jsonSkuDetails) throws JSONException {
        this.play = google;
		sku = itemType;
    	json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }
    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
