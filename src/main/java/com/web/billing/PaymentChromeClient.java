/*
 * Shows a page script's alert() message in a native dialog with a single OK button.
 */
package com.web.billing;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentChromeClient extends WebChromeClient {

	final PaymentDialog outer;

	public PaymentChromeClient(PaymentDialog outer) {
		super();
		this.outer = outer;
	}

	// alert
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		/* receive blocking js pop-up alert error message */
		new AlertDialog.Builder(view.getContext()).setMessage(message)
				.setPositiveButton("OK", new DismissListener(this)).show();
		// The script is released at once rather than when OK is pressed; returning true stops the
		// WebView from showing its own alert.
		result.confirm();
		return true;
	}

}
