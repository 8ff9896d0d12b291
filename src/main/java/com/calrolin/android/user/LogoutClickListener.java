/*
 * Button action for the welcome popup's "changeUser" method: runs UserCore.FBLogout, then
 * UserCore.goLogin.
 */
package com.calrolin.android.user;

import android.view.View;
import android.view.View.OnClickListener;

class LogoutClickListener implements OnClickListener {
	@Override
	public void onClick(View view) {
		UserCore.FBLogout();
		UserCore.goLogin();		
	}
}
