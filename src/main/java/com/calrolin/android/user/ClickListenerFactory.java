/*
 * Maps the welcome popup's method string to a button action: "changeUser" logs out, anything else
 * only logs a warning.
 */
package com.calrolin.android.user;

import android.view.View.OnClickListener;

class ClickListenerFactory {
	public static OnClickListener clickListenerFor(String method) {
		OnClickListener listener;
		if(method.equals("changeUser")) listener = new LogoutClickListener();
		else listener = new WrongMethodClickListener();
		return listener;
	}
}
