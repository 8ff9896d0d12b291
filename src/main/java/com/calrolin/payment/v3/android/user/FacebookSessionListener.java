/*
 * Receives Facebook session state changes and, once the session is open, exchanges its access
 * token with the server's login endpoint on a background thread, passes the reply to
 * Ulogin.loginString and asks the stored login page to finish.
 */
package com.calrolin.payment.v3.android.user;

import com.facebook.Session;
import com.facebook.SessionState;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.Params;

class FacebookSessionListener implements Session.StatusCallback {
	@Override
	public void call(final Session session, SessionState state,	Exception exception) {
		L.d("session:"+state);
		if(session.isOpened()){
			// The HTTP request runs off the callback's thread; a closed or failed session triggers
			// nothing beyond the log line.
			new Thread(){
				@Override
				public void run() {
					Params con = new Params();
					con.addParameter("token", session.getAccessToken());
					Ulogin.loginString(HttpUtils.getStringFromUrl("https://web.payments.example/mobile/fblogin?" +con.toUrl(),10));
					if (FBlogin.main != null)
						((UserLoginPage)FBlogin.main).sendFinishAndLogin();
				}
			}.start();
		}
	}
}
