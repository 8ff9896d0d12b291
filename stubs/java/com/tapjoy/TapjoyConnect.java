/*
 * Stand-in for the Tapjoy SDK, an ad network that can't be had here: the connect request is logged
 * under the tag "Tapjoy".
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i("Tapjoy", "connect " + appId);
	}
}
