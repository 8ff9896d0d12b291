/*
 * Adds Google Play as a sub-SDK. init sets up IabHelper and records whether setup succeeded.
 * needShow offers the channel only after that, and only when the current product id has a bound
 * SKU. order launches the purchase with the custom data as extra data, consumes a successful
 * purchase and then asks Payelex for one order check a second later. The hosting Activity has to
 * pass its activity results to handleResult for the flow to finish.
 */
package com.calrolin.payment.v3.android.sub;

import android.app.Activity;
import android.content.Intent;

import com.calrolin.payment.v3.android.Payelex;
import com.calrolin.payment.v3.model.Channel;
import com.calrolin.payment.v3.utils.L;
import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * The Google Play channel: pays a product that is bound to a Google Play SKU with in-app billing,
 * consumes it, then checks for the paid order. A purchase that doesn't go through is cancelled.
 */
public class GooglePlay extends AbstractSubSDK {
	/**
	 * The request code the purchase screen is started with; handleResult only accepts results
	 * carrying it.
	 */
	private static final int REQUEST_CODE = 10021;

	public interface initGooglePlayListener {
		void initSuccess();

		void initFailed(String error);
	}

	/** Game product key to Google Play SKU. */
	private final Map skus = new HashMap();
	private IabHelper helper = null;
	private boolean setupDone = false;

	public void bindSKU(String sku, String productKey) {
		// Keyed by product key, so binding the same key again replaces its SKU.
		skus.put(productKey, sku);
	}

	public void init(final initGooglePlayListener listener) {
		helper = new IabHelper(Payelex.getContext());
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// Kept so that isInit and needShow reflect whether billing is usable.
				setupDone = result.isSuccess();
				if (setupDone) {
					listener.initSuccess();
				} else {
					listener.initFailed(result.toString());
				}
			}
		});
	}

	@Override
	public boolean isInit() {
		return setupDone;
	}

	@Override
	public boolean needShow() {
		return setupDone && skus.containsKey(getAttribute(PRODUCTID));
	}

	@Override
	public Channel getChannel() {
		Channel channel = new Channel("http://cdn.example/payment/pay/mobile/googleplay.png", "Google Play", "Google Play");
		channel.setChannel("googleplay");
		channel.setMethod("googleplay");
		channel.setSelfPay(true);
		return channel;
	}

	@Override
	public void order(Activity activity) {
		String sku = (String) skus.get(getAttribute(PRODUCTID));
		// A product with no bound SKU, or a false from setflagStartAsync, reports onCancelled
		// without starting the flow.
		if (sku == null || !setflagStartAsync("purchase " + sku)) {
			Payelex.getCallback().onCancelled();
			return;
		}
		helper.launchPurchaseFlow(activity, sku, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// Released before any branch, so a failed purchase frees the flag too.
				flagEndAsync();
				// Any failing result is reported to the game as onCancelled, with no ErrorMsg.
				if (result.isFailure()) {
					L.e("Google Play purchase: " + result);
					Payelex.getCallback().onCancelled();
					return;
				}
				helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
					public void onConsumeFinished(Purchase purchase, IabResult result) {
						L.i("Google Play consume: " + result);
						// Runs whatever the consume result was; the order itself reaches the game
						// through Payelex's check.
						Payelex.beginCheck(1, 1000);
					}
				});
			}
		}, getAttribute(CUSTOM));
	}

	/** Takes the purchase screen's result; false when it is not Google Play's. */
	public boolean handleResult(int requestCode, int resultCode, Intent data) {
		return helper != null && helper.handleActivityResult(requestCode, resultCode, data);
	}

	public void dispose() {
		if (helper != null) {
			helper.dispose();
		}
		// Resets setup so that isInit and needShow turn false until init runs again.
		helper = null;
		setupDone = false;
	}
}
