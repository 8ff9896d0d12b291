/*
 * Button listener that closes the dialog whose button was pressed, used for page alert popups.
 */
package com.web.billing;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final PaymentChromeClient outer;

	DismissListener(PaymentChromeClient outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
