/*
 * Stand-in for the SponsorPay SDK's install-referrer receiver: the referrer is logged under the
 * tag "SponsorPay".
 */
package com.sponsorpay.sdk.android.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		Log.i("SponsorPay", "referrer " + intent.getStringExtra("referrer"));
	}
}
