/*
 * Runs in-app billing through Google Play's billing service. startSetup binds to the service and
 * reports whether in-app billing v3 is supported. launchPurchaseFlow gets a buy intent, starts it
 * for a result and keeps the request code and listener until handleActivityResult checks the
 * outcome and reports a Purchase. queryInventoryAsync and consumeAsync take the bound service and
 * run on one daemon worker thread shared by all instances, so their work queues in order;
 * listeners are posted to the main thread. Every call except startSetup needs the service
 * connected first, or it throws IllegalStateException.
 */
package com.dalrolio.inapp.android.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;

/**
 * In-app billing (version 3) through Google Play's billing service: setup, inventory and product
 * details, the purchase flow and consumption. The asynchronous operations run one after another
 * on a worker thread, and their listeners are called on the main thread.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * Negative codes are the helper's own, so they never clash with the service's response codes,
	 * which are zero or more.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

	static final String ITEM_TYPE_INAPP = "inapp";
	private static final int API_VERSION = 3;
	private static final String TAG = "IabHelper";

	/**
	 * One thread for every instance, so inventory queries and consumes never overlap. It is a
	 * daemon, so it does not keep the process alive.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean debug = false;
	/**
	 * Set when the connection arrives and cleared on disconnect or dispose.
	 */
	private IInAppBillingService service;
	private ServiceConnection connection;
	/**
	 * Set only while a purchase screen is pending; handleActivityResult matches on this pair.
	 */
	private int purchaseRequestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context) {
		// The application context is used so that the service binding is not tied to one Activity.
		this.context = context.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	private void log(String message) {
		if (debug) {
			Log.d(TAG, message);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// With no billing service on the device, the listener is called at once on the caller's
		// thread and nothing is bound.
		if (context.getPackageManager().queryIntentServices(bind, 0).isEmpty()) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
			return;
		}
		connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// Setup finishes only here, on the main thread; until then service() throws.
				service = IInAppBillingService.Stub.asInterface(binder);
				try {
					int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
					log("Billing support: " + response);
					listener.onIabSetupFinished(new IabResult(response,
							response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 not supported."));
				} catch (RemoteException e) {
					// A remote failure during the support check is reported with the helper's own
					// code, not a service response.
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException in setup."));
				}
			}

			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		context.bindService(bind, connection, Context.BIND_AUTO_CREATE);
	}

	public void dispose() {
		// Unbinds only when startSetup bound. Nulling the connection makes a second dispose do
		// nothing.
		if (connection != null) {
			context.unbindService(connection);
		}
		connection = null;
		service = null;
		purchaseListener = null;
	}

	private IInAppBillingService service() {
		if (service == null) {
			throw new IllegalStateException("IAB helper is not set up.");
		}
		return service;
	}

	private static int responseCode(Bundle bundle) {
		// A bundle without RESPONSE_CODE counts as OK. The value is read as a Number, so an
		// Integer and a Long both work.
		Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
		return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		try {
			// extraData travels with the purchase and comes back in its data.
			Bundle buy = service().getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = responseCode(buy);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent pending = buy.getParcelable("BUY_INTENT");
			// Stored only once a buy intent is in hand, so results from launches that failed are
			// ignored later.
			purchaseRequestCode = requestCode;
			purchaseListener = listener;
			activity.startIntentSenderForResult(pending.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// The listener was already stored, so it is cleared before reporting; the result is
			// not left waiting for an activity result.
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException in purchase."), null);
		}
	}

	/**
	 * Takes the result of the purchase screen that launchPurchaseFlow started; false for any other
	 * request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the caller handle request codes that are not its own.
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// Cleared before reporting, so a repeated result for the same code is not delivered twice.
		purchaseListener = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User cancelled."), null);
			return true;
		}
		// Any result other than OK or cancel, or OK without data, is an unknown response.
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
			return true;
		}
		int response = responseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// The purchase data and signature are read first but used only when the service says OK.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
			return true;
		}
		if (purchaseData == null || signature == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Purchase data missing."), null);
			return true;
		}
		try {
			// Parsing throws JSONException for bad purchase data, which is reported with a null
			// purchase.
			Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
			if (!Security.verifyPurchase(null, purchaseData, signature)) {
				// A failed signature check still passes the parsed purchase along with the failure
				// code.
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), purchase);
			} else {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			}
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// Taken on the caller's thread, so a helper that is not set up throws here instead of on
		// the worker.
		final IInAppBillingService billing = service();
		WORKER.execute(new Runnable() {
			public void run() {
				// The inventory is posted even on error, possibly partly filled.
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					result = queryInventory(billing, inventory, querySkuDetails, moreSkus);
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException in inventory query.");
				} catch (JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse inventory.");
				}
				final IabResult done = result;
				main.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(done, inventory);
					}
				});
			}
		});
	}

	private IabResult queryInventory(IInAppBillingService billing, Inventory inventory, boolean querySkuDetails,
			List<String> moreSkus) throws RemoteException, JSONException {
		String pkg = context.getPackageName();
		List<String> skus = new ArrayList<String>();
		String continuation = null;
		// Owned purchases arrive in pages; the loop follows the continuation token until it comes
		// back empty.
		do {
			Bundle owned = billing.getPurchases(API_VERSION, pkg, ITEM_TYPE_INAPP, continuation);
			int response = responseCode(owned);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return new IabResult(response, "Error querying owned items.");
			}
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			for (int i = 0; i < data.size(); i++) {
				// Purchases that fail the signature check are logged and left out, and their SKUs
				// are not asked about below.
				if (Security.verifyPurchase(null, data.get(i), signatures.get(i))) {
					Purchase purchase = new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i));
					inventory.purchases.add(purchase);
					skus.add(purchase.sku);
				} else {
					log("Purchase signature verification failed: " + data.get(i));
				}
			}
			continuation = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (!TextUtils.isEmpty(continuation));
		if (querySkuDetails) {
			for (int i = 0; moreSkus != null && i < moreSkus.size(); i++) {
				// an owned product asked for again is asked about once
				if (!skus.contains(moreSkus.get(i))) {
					skus.add(moreSkus.get(i));
				}
			}
			// Details are requested 20 SKUs at a time: 45 SKUs go as 0–19, 20–39 and 40–44. Each
			// slice is copied because the Bundle needs an ArrayList.
			for (int from = 0; from < skus.size(); from += 20) {
				Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus.subList(from, Math.min(from + 20, skus.size()))));
				Bundle details = billing.getSkuDetails(API_VERSION, pkg, ITEM_TYPE_INAPP, query);
				int response = responseCode(details);
				// The first failing batch ends the query; details from earlier batches stay in the
				// inventory.
				if (response != BILLING_RESPONSE_RESULT_OK) {
					return new IabResult(response, "Error querying product details.");
				}
				for (String json : details.getStringArrayList("DETAILS_LIST")) {
					inventory.skus.add(new SkuDetails(json));
				}
			}
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The service is taken on the caller's thread, as in queryInventoryAsync.
		final IInAppBillingService billing = service();
		WORKER.execute(new Runnable() {
			public void run() {
				IabResult result;
				try {
					// A purchase with no token is reported as a bad response without calling the
					// service.
					if (TextUtils.isEmpty(purchase.token)) {
						result = new IabResult(IABHELPER_BAD_RESPONSE, "Purchase has no token: " + purchase.sku);
					} else {
						int response = billing.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
						// The result carries the service's own response code, 0 for a consumed
						// purchase.
						result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed " : "Error consuming ")
								+ purchase.sku);
					}
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException consuming " + purchase.sku);
				}
				final IabResult done = result;
				main.post(new Runnable() {
					public void run() {
						// The listener gets the same Purchase it was given, whatever the result.
						listener.onConsumeFinished(purchase, done);
					}
				});
			}
		});
	}
}
