/*
 * Hosts the purchase flow on a translucent screen that doPurchase starts. onCreate reads the
 * product id and extra data from the intent and launches the flow on the shared helper with a
 * random request code. onActivityResult hands the result back to that helper, then closes the
 * screen. Both steps need InappPayContext.Instance and its helper to be set already.
 */
package com.dalrolio.inapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Purchase;

import java.security.SecureRandom;

public class TranslucentActivity extends Activity {

	public static final String TAG = "InappPay";
	/**
	 * Set when launching the flow throws; doPurchase reads it to choose its return code.
	 */
	public static boolean isErrorExist = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up through the extension context, so getFunctions must have run
		// before this screen opens.
		int layoutId = InappPayContext.Instance.getResourceId("layout.activity_layer");
		setContentView(layoutId);

		isErrorExist = false;

		Intent intent = this.getIntent();
		String strProductId = intent.getStringExtra("ProductId");
		String extraData = intent.getStringExtra("extraData");
		int requestCode = RANDOM.nextInt();

		Log.d(TAG, "ProductId, " + strProductId);
		Log.d(TAG, "extra, " + extraData);

		// shrink the random value and keep it non-negative
		requestCode = (requestCode / 1000);
		if (requestCode < 0) {
			requestCode = -requestCode;
		}

		Log.d(TAG, "requestCode, " + requestCode);

		try
		{
			InappPayContext.Instance.mHelper.launchPurchaseFlow(this, strProductId, requestCode,
						new IabHelper.OnIabPurchaseFinishedListener() {
							public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
								Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

								if (result.isFailure()) {
									Log.d(TAG, "Error purchasing: " + result);
									// Only a failed purchase closes the screen here; on success,
									// onActivityResult closes it.
									finish();
								}
								else {
									Log.d(TAG, "Success purchasing: " + result);

									// notify the game
									InappPayExtension.dispatchStatusEventAsync(purchase, "purchase");
								}

								Log.d(TAG, "End purchasing flow.");
							}
						},
						extraData);
		} catch (Exception e) {
			Log.d(TAG, String.valueOf(e.getMessage()));
			// The flag is set before the screen closes.
			isErrorExist = true;

			this.finish();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("debug", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (!InappPayContext.Instance.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so pass it on to the superclass
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("debug", "onActivityResult handled by IabHelper.");
		}

		// The screen closes whether or not the helper handled the result, so the translucent layer
		// never stays open after a result.
		this.finish();
	}

	private static final SecureRandom RANDOM = new SecureRandom();
}
