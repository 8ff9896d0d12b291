/*
 * Completes the setup begun by CCInappPayContext.initIAB: on success it calls onInitSuccess, which
 * queues the product ids and queries the inventory; on failure it only logs the result.
 */
package air.DragonEmpire;

import android.util.Log;

import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;

final class SetupListener implements IabHelper.OnIabSetupFinishedListener {
	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			CCInappPayContext.onInitSuccess();
		}
		else {
			Log.e("InappPay", "**** Setup Error: " + result);
		}
	}
}
