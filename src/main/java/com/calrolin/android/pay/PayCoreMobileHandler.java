package com.calrolin.android.pay;

/**
 * Holds a reference to the PayCoreMobileActivity
 *
 */
class PayCoreMobileHandler {
	final PayCoreMobileActivity activity;
	
	/**
	 * Keeps the activity for the handler's whole lifetime; the field is final.
	 */
	PayCoreMobileHandler(final PayCoreMobileActivity activity) {
		this.activity = activity;
	}
}
