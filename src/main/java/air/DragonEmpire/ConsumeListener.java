package air.DragonEmpire;

import android.util.Log;

import com.game.billing.iab.util.BillingResult;
import com.game.billing.iab.util.OnConsumeFinishedListener;
import com.game.billing.iab.util.Purchase;

final class ConsumeListener implements OnConsumeFinishedListener {
	@Override
	public void onConsumeFinished(Purchase paramPurchase, BillingResult paramIabResult) {
		Log.d(CCInappPayContext.TAG, "Consumption finished. Purchase: " + paramPurchase + ", result: " + paramIabResult);

		if (paramIabResult.isSuccess()) {
			Log.d(CCInappPayContext.TAG, "Consumption successful. Provisioning.");
		} else {
			Log.d(CCInappPayContext.TAG, "Error while consuming: " + paramIabResult);
			// Only a first attempt retries. The retry builds a fresh purchase with its retry flag
			// off, so consumption is tried at most twice.
			if (paramPurchase.mRetry) {
				CCInappPayContext.onProductHandle(paramPurchase, "consume");
			}
		}

		Log.d(CCInappPayContext.TAG, "End consumption flow.");
	}
}
