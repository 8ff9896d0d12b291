/*
 * Fallback button action for any welcome popup method other than "changeUser"; a click only logs a
 * warning.
 */
package com.calrolin.android.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.calrolin.payment.v3.utils.L;

class WrongMethodClickListener implements OnClickListener {
	@Override
	public void onClick(View view) {
		L.w("Wrong this method");
	}
}
