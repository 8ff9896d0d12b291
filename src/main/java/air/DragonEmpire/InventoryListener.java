/*
 * Handles the result of CCInappPayContext.queryInventory. On success each owned purchase goes
 * through onProductHandle as "owned", which reports it to native code and consumes it, and the
 * returned SKU details are turned into the "sku:price|sku:price" string read by getProductsInfo. A
 * failed query is only logged and leaves that string as it was.
 */
package air.DragonEmpire;

import android.util.Log;

import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Inventory;
import com.dalrolio.inapp.android.util.Purchase;
import com.dalrolio.inapp.android.util.SkuDetails;

import java.util.List;

import org.json.JSONObject;

final class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		Log.d(CCInappPayContext.TAG, "Query inventory finished.");

		if (result.isFailure()) {
			Log.d(CCInappPayContext.TAG, "Failed to query inventory: " + result);
		} else {
			Log.d(CCInappPayContext.TAG, "Success to query inventory: " + result);
			for (Purchase purchase: inventory.getAllPurchases()) {
				CCInappPayContext.onProductHandle(purchase, "owned");
			}

			List<SkuDetails> list = inventory.getAllSkus();
			if (list != null && list.size() > 0) {
				// Cleared before the rebuild so only this query's SKUs appear; an empty or null
				// SKU list skips this and keeps the previous value.
				CCInappPayContext.moreSkusDetails = null;
				JSONObject jsonSkus = new JSONObject();
				for (SkuDetails item: list) {
					try {
						JSONObject json = new JSONObject();
						json.put("title", item.getTitle());
						json.put("price", item.getPrice());
						json.put("description", item.getDescription());
						jsonSkus.put(item.getSku(), json);

						// The first SKU starts the string and later ones follow a "|", e.g. point1
						// at 0.99 then point2 at 1.99 gives "point1:0.99|point2:1.99"; an
						// exception skips only that SKU.
						if (CCInappPayContext.moreSkusDetails == null) {
							CCInappPayContext.moreSkusDetails = item.getSku() + ":" + item.getPrice();
						} else {
							CCInappPayContext.moreSkusDetails += "|" + item.getSku() + ":" + item.getPrice();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		Log.d(CCInappPayContext.TAG, "End query inventory flow.");
	}
}
