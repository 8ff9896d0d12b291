/*
 * Hosts one in-app purchase in its own activity. onCreate reads ProductId and extraData from the
 * starting intent and launches the purchase flow through the shared helper in CCInappPayContext.
 * Activity results go to that helper first and fall back to the base class when it declines them.
 * The activity finishes after any result, after a failed purchase, or when launching throws.
 */
package air.DragonEmpire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalrolio.inapp.android.util.IabHelper;
import com.dalrolio.inapp.android.util.IabResult;
import com.dalrolio.inapp.android.util.Purchase;

import java.security.SecureRandom;

public class TranslucentActivity extends Activity {
	public static boolean isErrorExist = false ;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("debug", "======onActivityResult(" + requestCode + "," + resultCode + "," + data + "======");
		// Pass on the activity result to the helper for handling
		if (!CCInappPayContext.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("debug", "=======onActivityResult handled by IabHelper.======");
		}
		// finish() runs whether or not the helper handled the result, so the screen closes after
		// every activity result.
		finish();
		Log.d(TAG, "========TranslucentActivity::onActivityResult successed!!!======");
	}
	public final static String TAG = "InappPay";
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translucent);
		// Reset on each create so the flag reflects only this launch; it is set again only when
		// launching throws.
		isErrorExist = false ;
		Intent intent = getIntent();
		String strProductId = intent.getStringExtra("ProductId");
		String strExtra = intent.getStringExtra("extraData");
		int requestCode = RANDOM.nextInt();
		Log.d(TAG, "ProductId, " + strProductId);
		Log.d(TAG, "extra, " + strExtra);
		
		// Dividing before negating keeps the code non-negative even for Integer.MIN_VALUE, whose
		// negation would stay negative. Example: -2147483648 / 1000 gives -2147483, negated to
		// 2147483.
		requestCode = requestCode / 1000;
		if(requestCode < 0 ){
			requestCode = -requestCode ;
		}
		Log.d(TAG, "=======requestCode, " + requestCode + "=======");
		Log.d(TAG, "=======strProductId:, " + strProductId+ ", requestCode:" + requestCode + "=======");
		try
		{
		// A failure is logged and finishes the screen, as no result may come. Only a success passes
		// the purchase on to onProductHandle with the "purchase" tag.
		CCInappPayContext.mHelper.launchPurchaseFlow(this, strProductId, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {

			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				Log.d(TAG, "====Purchase finished: " + result + ", purchase: " + purchase+"====");
				if (result.isFailure()) {
					Log.d(TAG, "=======Error purchasing: " + result+ "=======");
					finish();
				} else {
					Log.d(TAG, "=======Success purchasing: " + result + "=======");
					CCInappPayContext.onProductHandle(purchase,"purchase");
				}
			
				Log.d(TAG, "=======End purchasing flow.=======");
			}
		}, strExtra);
		}catch(Exception e)
		{
			//finish it when exception happen...
			e.printStackTrace();
			Log.d(TAG, "=======e.message:"+e.getMessage()+"=======");
			// Marks a launch error for other code to read, unlike a failed purchase, which only
			// finishes.
			isErrorExist = true ;
			finish();
		}
		Log.d(TAG, "========TranslucentActivity::onCreate successed!!!======");
	}
	
}
