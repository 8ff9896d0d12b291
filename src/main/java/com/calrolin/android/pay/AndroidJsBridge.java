/*
 * Holds the packages activity, which setWebview exposes to page scripts as "android".
 */
package com.calrolin.android.pay;

/**
 * js bridge
 *
 */
class AndroidJsBridge {
	final PayShowPackagesActivity activity;
	
	AndroidJsBridge(final PayShowPackagesActivity activity) {
		this.activity = activity;
	}
}
