/*
 * Static bridge between the native game and in-app billing through IabHelper. The order is init,
 * then initIAB; SetupListener calls onInitSuccess, which queues five product ids and queries the
 * inventory, and InventoryListener passes each owned purchase to onProductHandle. onBuy reports a
 * purchase to native code as JSON and then consumes it; ConsumeListener sends a failed consume
 * back through onProductHandle once. The static fields are shared by all these classes and by each
 * call.
 */
package air.DragonEmpire;

import android.content.Intent;
import android.util.Log;

import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class CCInappPayContext {
	static {
		// The "game" native library must be loaded before the native methods
		// dispatchStatusEventAsync and nativeOnBuy can be called.
		System.loadLibrary("game");
	}

	public static final String TAG = "InappPay";
	public static Cocos2dxActivity mActivity = null;
	public static IabHelper mHelper = null;
	/**
	 * Built by InventoryListener as "sku:price" pairs joined by "|"; null until a query returns at
	 * least one SKU.
	 */
	public static String moreSkusDetails = null;
	/**
	 * Product ids for the next inventory query; queryInventory puts a new list here after each
	 * query starts.
	 */
	public static List moreSkus;
	public static String pid;
	public static String uid;

	public static final int ERROR_INITIAB = 900;
	public static final int ERROR_PURCHASE = 901;
	public static final int ERROR_QUERY_INVENTORY = 902;
	public static final int ERROR_CONSUME = 903;

	public static void addQueryParams(String skuId) {
		Log.d(TAG, "===========call addQueryParams==========");
		// moreSkus is only created by init, so this throws if init has not run.
		moreSkus.add(skuId);
		Log.d(TAG, "===========call addQueryParams successed!!==========");
	}

	public static native void dispatchStatusEventAsync(String errorCode, String errorInfo);

	public static boolean doConsume(String itemType, String json, String signature, boolean retry) {
		Log.d(TAG, "===========call doConsume==========");
		try {
			// The purchase is rebuilt from its raw JSON and signature; isReTry tells
			// ConsumeListener whether to try once more after a failed consume. The method returns
			// true even when this step throws.
			Purchase purchase = new Purchase(itemType, json, signature);
			purchase.isReTry = retry;
			mHelper.consumeAsync(purchase, new ConsumeListener());
		} catch (Exception ex) {
			Log.e(TAG, "===========call doConsume failed!" + ex.toString() + ")=========");
		}
		Log.d(TAG, "===========call doConsume successed!!==========");

		return true;
	}

	public static boolean doPurchase(String productId, String extraData, String userId) {
		Log.d(TAG, "===========call doPurchase==========");
		pid = productId;
		uid = userId;
		try {
			// The flag is cleared before the activity starts and read right after, and
			// startActivity returns before the new activity runs, so the check sees only errors
			// already set by then.
			TranslucentActivity.isErrorExist = false;
			Intent intent = new Intent();
			intent.setClass(mActivity, TranslucentActivity.class);
			intent.putExtra("ProductId", productId);
			intent.putExtra("extraData", extraData);
			mActivity.startActivity(intent);
		} catch (Exception ex) {
			Log.v(TAG, "===========call doPurchase failed!!==========" + ex.toString());
			return false;
		}

		if (TranslucentActivity.isErrorExist) {
			Log.v(TAG, "===========call doPurchase failed!!==========");

			return false;
		}
		Log.d(TAG, "===========call doPurchase successed!!==========");
		return true;
	}

	public static String getProductsInfo() {
		return moreSkusDetails;
	}

	public static void init(Cocos2dxActivity context) {
		if ((mActivity == null) && (mHelper == null)) {
			mActivity = context;
			mHelper = new IabHelper(mActivity);
		}
		// moreSkus is replaced on every call, even when the helper already exists.
		moreSkus = new ArrayList();
	}

	public static boolean initIAB(boolean debug) {
		Log.d(TAG, "====call initIAB=======");
		if (debug) {
			mHelper.enableDebugLogging(true);
		}

		Log.d(TAG, "Starting setup.");
		// Setup runs asynchronously; the inventory query starts only when SetupListener reports
		// success.
		mHelper.startSetup(new SetupListener());

		Log.d(TAG, "====call initIAB successed!!!=======");
		return true;
	}

	private static native void nativeOnBuy(String json);

	public static void onBuy(Purchase purchase, String tag) {
		Log.d(TAG, "===========call onBuy==========");
		if (purchase != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("tag", tag);
				json.put("type", purchase.getItemType());
				json.put("info", purchase.getOriginalJson());
				json.put("signature", purchase.getSignature());
				String strJson = json.toString();
				// Native code gets the purchase JSON, tagged "owned" or "purchase", before the
				// consume starts; an exception while building the JSON skips both steps.
				nativeOnBuy(strJson);
				doConsume(purchase.getItemType(), purchase.getOriginalJson(), purchase.getSignature(), true);
				Log.d(TAG, "===========strJson(" + strJson + ")==========");
			} catch (Exception e) {
			}
		}
		Log.d(TAG, "===========call onBuy successed!!==========");
	}

	public static void onInitSuccess() {
		addQueryParams("point1");
		addQueryParams("point2");
		addQueryParams("point3");
		addQueryParams("point4");
		addQueryParams("point5");
		queryInventory();
	}

	public static void onProductHandle(Purchase purchase, String type) {
		Log.d(TAG, "===========call onProductHandle,type(" + type + ") !!==========");
		// The type is compared by reference with ==, so callers must pass these string literals
		// themselves; an equal string built at run time matches no branch.
		if ((type == "owned") || (type == "purchase")) {
			onBuy(purchase, type);
		} else if (type == "consume"){
			doConsume(purchase.getItemType(), purchase.getOriginalJson(), purchase.getSignature(), false);
		}
		Log.d(TAG, "===========call onProductHandle successed!!==========");
	}

	public static void paytest(String paramString1, String paramString2) {
		Log.d(TAG, "===paytest java code be called===");
		dispatchStatusEventAsync("====call c++ event===", "====call c++ event===");
	}

	public static void queryInventory() {
		Log.d(TAG, "===========call queryInventory(" + moreSkus.toString() + ")==========");
		try {
			mHelper.queryInventoryAsync(true, moreSkus, new InventoryListener());
		} catch (Exception ex) {
			Log.e(TAG, "===========call queryInventory failed!" + ex.toString() + ")=========");
		}
		// A new list lets later addQueryParams calls start a fresh batch; the list object handed
		// to the query above is not cleared.
		moreSkus = new ArrayList();
		Log.d(TAG, "===========call queryInventory successed!!==========");
	}
}
