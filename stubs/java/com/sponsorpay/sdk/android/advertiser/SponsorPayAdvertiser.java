/*
 * Stand-in for the SponsorPay advertiser SDK, an install-tracking service that can't be had here:
 * the registration is logged under the tag "SponsorPay".
 */
package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;
import android.util.Log;

public class SponsorPayAdvertiser {
	public static void register(Context context) {
		Log.i("SponsorPay", "register " + context.getPackageName());
	}
}
