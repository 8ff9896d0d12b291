/*
 * Receives the result of each consume started by CCInappPayContext.doConsume. Success is only
 * logged; on failure a purchase marked isReTry is sent back through onProductHandle as "consume",
 * which consumes again with retry turned off, so this chain tries at most once more.
 */
package air.DragonEmpire;

import android.util.Log;

import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Purchase;

final class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		Log.d(CCInappPayContext.TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

		if (result.isSuccess()) {
			Log.d(CCInappPayContext.TAG, "Consumption successful. Provisioning.");
		} else {
			Log.d(CCInappPayContext.TAG, "Error while consuming: " + result);
			if (purchase.isReTry) {
				CCInappPayContext.onProductHandle(purchase, "consume");
			}
		}

		Log.d(CCInappPayContext.TAG, "End consumption flow.");
	}
}
