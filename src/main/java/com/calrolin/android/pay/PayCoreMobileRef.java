package com.calrolin.android.pay;

/**
 * Holds a reference to the PayCoreMobileActivity
 *
 */
class PayCoreMobileRef {
	final PayCoreMobileActivity activity;
	
	/**
	 * Keeps the activity for the holder's whole lifetime; the field is final.
	 */
	PayCoreMobileRef(final PayCoreMobileActivity activity) {
		this.activity = activity;
	}
}
