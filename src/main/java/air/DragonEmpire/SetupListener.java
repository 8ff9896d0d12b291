package air.DragonEmpire;

import android.util.Log;

import com.game.billing.iab.util.BillingResult;
import com.game.billing.iab.util.OnSetupFinishedListener;

final class SetupListener implements OnSetupFinishedListener {
	@Override
	public void onSetupFinished(BillingResult paramIabResult) {
		// Only a successful setup triggers the sku query; a failure is just logged.
		if (paramIabResult.isSuccess()) {
			CCInappPayContext.onInitSuccess();
		}
		else {
			Log.e("InappPay", "**** Setup Error: " + paramIabResult);
		}
	}
}
