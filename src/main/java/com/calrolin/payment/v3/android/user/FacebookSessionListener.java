package com.calrolin.payment.v3.android.user;

import com.facebook.bd;
import com.facebook.bj;
import com.facebook.bo;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.Params;

class FacebookSessionListener implements bj {
	@Override
	public void a(final bd session, bo state,	Exception exception) {
		L.d("session:"+state);
		if(session.b()){
			new Thread(){
				@Override
				public void run() {
					Params con = new Params();
					con.addParameter("token", session.f());
					Ulogin.loginString(HttpUtils.getStringFromUrl("https://web.payments.example/mobile/fblogin?" +con.toUrl(),10));
					if (FBlogin.main != null)
						((UserLoginPage)FBlogin.main).sendFinishAndLogin();
				}
			}.start();
		}
	}
}
