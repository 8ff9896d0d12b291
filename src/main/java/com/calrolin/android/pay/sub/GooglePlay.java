/*
 * Gives the payment SDK a Google Play channel. bindSKU fills the product-to-SKU map, and init
 * builds the billing helper, with setupDone set from its setup result. order looks up the SKU for
 * the current PRODUCTID attribute, launches the purchase, consumes it, then asks PayCore for an
 * order check. The activity must pass its results to handleResult so the purchase flow can finish.
 * dispose clears the helper, so isInit stays false until init runs again.
 */
package com.calrolin.android.pay.sub;

import android.app.Activity;
import android.content.Intent;

import com.calrolin.android.model.Channels;
import com.calrolin.android.pay.PayCenter;
import com.calrolin.android.pay.PayCore;
import com.calrolin.android.utils.GA;
import com.calrolin.payment.v3.utils.L;
import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * The Google Play channel: pays a product that is bound to a Google Play SKU with in-app billing,
 * consumes it, then lets the server's order check deliver it.
 */
public class GooglePlay extends AbstractSubSDK {
	/**
	 * Purchases are launched with this request code, and their results come back through
	 * handleResult.
	 */
	private static final int REQUEST_CODE = 10021;

	public interface initGooglePlayListener {
		void initSuccess();

		void initFailed(String info);
	}

	/** Game product id to Google Play SKU. */
	private final Map skus = new HashMap();
	private IabHelper helper = null;
	private boolean setupDone = false;

	public void bindSKU(String sku, String productId) {
		skus.put(productId, sku);
	}

	public void init(final initGooglePlayListener listener) {
		helper = new IabHelper(PayCore.getContext());
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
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
		// The channel is offered only for products that bindSKU has mapped to a SKU.
		return skus.containsKey(getAttribute(PRODUCTID));
	}

	@Override
	public Channels getChannels() {
		Channels channels = new Channels("Google Play", "http://images.example/payment/pay/mobile/v2/googleplay.png",
				"Google Play", "self", "googleplay");
		channels.setSelfPay(true);
		return channels;
	}

	@Override
	public void order(Activity activity) {
		GA.pay_event("do_pay_order", "googleplay");
		String sku = (String) skus.get(getAttribute(PRODUCTID));
		// With no setup, no SKU or a refused start flag, the order is cancelled instead of
		// launched.
		if (!setupDone || sku == null || !setflagStartAsync("purchase " + sku)) {
			PayCenter.orderCancel();
			return;
		}
		helper.launchPurchaseFlow(activity, sku, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// The flag is cleared before branching, so a failed purchase also releases it.
				flagEndAsync();
				if (result.isFailure()) {
					L.e("Google Play purchase: " + result);
					PayCenter.orderCancel();
					return;
				}
				helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
					public void onConsumeFinished(Purchase purchase, IabResult result) {
						L.i("Google Play consume: " + result);
						// This runs whether or not consuming worked; a second later the server's
						// order check delivers the product.
						PayCore.check(1000);
					}
				});
			}
		}, getAttribute(CUSTOM));
	}

	/** Takes the purchase screen's result; false when it is not Google Play's. */
	public boolean handleResult(int requestCode, int resultCode, Intent data) {
		// False before init, when there is no helper.
		return helper != null && helper.handleActivityResult(requestCode, resultCode, data);
	}

	public void dispose() {
		if (helper != null) {
			helper.dispose();
		}
		helper = null;
		setupDone = false;
	}
}
