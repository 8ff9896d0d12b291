package com.dalrolio.inapp.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * What an inventory query found: the items owned and the details of the products asked about.
 */
public class Inventory {
	final List<Purchase> purchases = new ArrayList<Purchase>();
	final List<SkuDetails> skus = new ArrayList<SkuDetails>();

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(purchases);
	}

	public List<SkuDetails> getAllSkus() {
		return new ArrayList<SkuDetails>(skus);
	}
}
