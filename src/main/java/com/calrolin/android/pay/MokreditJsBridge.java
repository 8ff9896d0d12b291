/*
 * Holds the packages activity, which setWebview exposes to page scripts as "mokredit".
 */
package com.calrolin.android.pay;

/**
 * js bridge
 *
 */
class MokreditJsBridge {
	final PayShowPackagesActivity activity;
	
	MokreditJsBridge(final PayShowPackagesActivity activity) {
		this.activity = activity;
	}
}
