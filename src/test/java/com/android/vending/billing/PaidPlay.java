/*
 * Reports one owned purchase built from the constructor's product id and token, answers every buy
 * request with an immutable pending intent, and answers every consume with the code it was given.
 * Tests read `consumed` afterwards to see which tokens the code under test tried to consume.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Google Play as a test sets it to paid: one item is owned, a buy goes through the purchase screen,
 * and a consume answers the given code.
 */
public class PaidPlay extends PlayBillingService {
	/**
	 * Tokens passed to consumePurchase, in call order, with repeats kept.
	 */
	public final List<String> consumed = new ArrayList<String>();
	private final String sku, owned;
	private final int consumeAnswer;

	public PaidPlay(String sku, String token, int consumeAnswer) {
		this.sku = sku;
		// For example, sku "p60" and token "t1" give {"productId":"p60","purchaseToken":"t1"}.
		this.owned = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
		this.consumeAnswer = consumeAnswer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
		Bundle answer = response(OK);
		// The item, data and signature lists line up by index, and each holds the single owned
		// purchase.
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(Arrays.asList(sku)));
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(Arrays.asList(owned)));
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(Arrays.asList("sig")));
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
		Bundle answer = response(OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
				PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String token) {
		// Records the token before answering, so a consume that is answered with a failure code is
		// still recorded.
		consumed.add(token);
		return consumeAnswer;
	}
}
