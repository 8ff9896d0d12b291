/*
 * Stand-in for Google Analytics v2's install-referrer receiver: the campaign is logged.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		Log.i("GAv2", "campaign " + intent.getStringExtra("referrer"));
	}
}
