/*
 * Bridges the game and a payment library: checkPoint calls a native purchase-success hook, and
 * doPurchaseXingCloud sets the user id, then shows the payment screen.
 */
package air.DragonEmpire;

import com.calrolin.android.pay.PayCore;
import com.calrolin.payment.v3.utils.L;

public class Payment337 {
	
	private native static void nativeOnBuySuccess();
	public native static void dispatchStatusEventAsync(final String code,final String level);
	
    public static void checkPoint(){
    	nativeOnBuySuccess();
    }
    
    public static void doPurchaseXingCloud(String uid){
    	 L.d("user uid::" + uid);
    	 PayCore.setUid(uid);
         PayCore.show();
    }
}
