/*
 * Registers four functions for the AIR side: initIAB, doPurchase, queryInventory and doConsume.
 * They all share one IabHelper in mHelper. initIAB must run first, because it creates mHelper.
 * queryInventory and doConsume use that helper directly, and TranslucentActivity reaches it
 * through the static Instance. Billing results come back later from helper listeners and reach the
 * game only as status events sent through InappPayExtension. The functions themselves return null,
 * or a launch code for doPurchase.
 */
package com.dalrolio.inapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Inventory;
import com.dalrolio.inapp.android.util.Purchase;
import com.dalrolio.inapp.android.util.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InappPayContext extends FREContext {

	public static final String TAG = "InappPay";
	/**
	 * Set in getFunctions so that TranslucentActivity, which holds no reference to this context,
	 * can reach mHelper and resource ids; each new context overwrites it.
	 */
	public static InappPayContext Instance = null;
	public IabHelper mHelper = null;

	@Override
	public void dispose() {
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Instance = this;

		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("initIAB", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				Log.d(TAG, "call initIAB");
				// Each call builds a new helper and replaces the reference held from any earlier
				// call.
				mHelper = new IabHelper(context.getActivity());

				// any argument turns on debug logging
				if (passedArgs != null && passedArgs.length > 0) {
					mHelper.enableDebugLogging(true);
				}

				// Start setup. This is asynchronous and the specified listener will be called once setup completes.
				Log.d(TAG, "Starting setup.");
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "Setup finished.");

						// The setup outcome reaches the game only as an event: PURCHASE_DISABLED
						// on failure or PURCHASE_ENABLED on success, both with the message Yes.
						if (!result.isSuccess()) {
							// notify the game
							InappPayExtension.dispatchStatusEventAsync("PURCHASE_DISABLED", "Yes");
							return;
						}

						// notify the game
						InappPayExtension.dispatchStatusEventAsync("PURCHASE_ENABLED", "Yes"); 
					}
				});
				return null;
			}
		});

		functionMap.put("doPurchase", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				Log.d(TAG, "call doPurchase");

				Activity theActivity = context.getActivity();

				// Expects the product id, then extra data. With fewer arguments this throws, and
				// FunctionHelper turns that into a null return instead of a code.
				String strProductId = passedArgs[0].getAsString();
				String extraData = passedArgs[1].getAsString();

				try {
					// Cleared before the launch so that a value left from an earlier attempt is
					// not read as this attempt's error.
					TranslucentActivity.isErrorExist = false;
					Intent i = new Intent();
					i.setClass(theActivity, TranslucentActivity.class);
					i.putExtra("ProductId", strProductId);
					i.putExtra("extraData", extraData);
					theActivity.startActivity(i);
				} catch (Exception e) {
					// Return code 1 means the purchase screen could not be started or had already
					// flagged an error; 0 means it was started.
					return FREObject.newObject(1);
				}

				// startActivity returns before the new activity runs, so this reads whatever the
				// flag holds at this moment.
				if (TranslucentActivity.isErrorExist) {
					return FREObject.newObject(1);
				}

				return FREObject.newObject(0);
			}

		});
		
		functionMap.put("queryInventory", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception {
				Log.d(TAG, "call queryInventory");
				// Stays null when the call passes no argument.
				List<String> moreSkus = null;
				if (passedArgs != null && passedArgs.length > 0) {
					try {
						moreSkus = new ArrayList<String>();
						FREArray arr = (FREArray) passedArgs[0];
						long size = arr.getLength();
						for (long i = 0; i < size; i++) {
							// An element that cannot be read as a string is skipped, so the list
							// can end up shorter than the array.
							try {
								String sku = arr.getObjectAt(i).getAsString();
								moreSkus.add(sku);
								Log.d(TAG, "queryInventory, " + sku);
							}
							catch (Exception ex) {
							}
						}
					}
					catch (Exception exx) {
						// If the first argument is not an array, the whole list is dropped, which
						// is the same as passing no argument.
						moreSkus = null;
					}
				}
				mHelper.queryInventoryAsync(true, moreSkus, new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						Log.d(TAG, "Query inventory finished.");

						if (result.isFailure()) {
							Log.d(TAG, "Failed to query inventory: " + result);
						}
						else {
							Log.d(TAG, "Success to query inventory: " + result);

							// check owned products
							List<Purchase> thePurchaseList = inventory.getAllPurchases();

							// Each owned purchase becomes one PRODUCT_HANDLE event tagged owned.
							for (Purchase purchase : thePurchaseList) {
								// notify the game
								InappPayExtension.dispatchStatusEventAsync(purchase, "owned");
							}

							// get price, description, etc.
							List<SkuDetails> theSkuList = inventory.getAllSkus();

							// No PRODUCT_INFO_RECEIVED event is sent when the details list is null
							// or empty.
							if (theSkuList != null && theSkuList.size() > 0) {
								JSONObject jsonObject = new JSONObject();
								for (SkuDetails sku : theSkuList) {
									try {
										JSONObject obj = new JSONObject();
										obj.put("title", sku.getTitle());
										obj.put("price", sku.getPrice());
										obj.put("description", sku.getDescription());
										// Keyed by SKU, for example {"gem_pack":{"title":...,
										// "price":..., "description":...}}. An entry that fails to
										// build is left out, and a repeated SKU overwrites the
										// earlier one.
										jsonObject.put(sku.getSku(), obj);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								String strJson = jsonObject.toString();

								// notify the game
								InappPayExtension.dispatchStatusEventAsync("PRODUCT_INFO_RECEIVED", strJson);
							}
						}

						Log.d(TAG, "End query inventory flow.");
					}
				});

				return null;
			}
		});

		functionMap.put("doConsume", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext context, FREObject[] passedArgs)
					throws Exception {
				Log.d(TAG, "call doConsume");
				// The arguments are item type, original JSON, signature and retry flag, in that
				// order. They match the type, info and signature fields of a PRODUCT_HANDLE event.
				String itemType = passedArgs[0].getAsString();
				String originalJson = passedArgs[1].getAsString();
				String signature = passedArgs[2].getAsString();
				
				Purchase thePurchase = new Purchase(itemType, originalJson, signature);
				// Stored on the purchase so the consume listener can read it back.
				thePurchase.isReTry = passedArgs[3].getAsBool();
				
				mHelper.consumeAsync(thePurchase, new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(final Purchase purchase, final IabResult result) {
						Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

						// A successful consume sends no event to the game.
						if (result.isSuccess()) {
							Log.d(TAG, "Consumption successful. Provisioning.");
						}
						else {
							Log.d(TAG, "Error while consuming: " + result);
							// on a retried consume, hand the purchase back to the game
							if (purchase.isReTry) {
								InappPayExtension.dispatchStatusEventAsync(purchase, "consume");
							}
						}

						Log.d(TAG, "End consumption flow.");
					}
				});

				return null;
			}

		});

		return functionMap;
	}
}
