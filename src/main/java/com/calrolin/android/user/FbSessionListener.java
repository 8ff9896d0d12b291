package com.calrolin.android.user;

import com.facebook.bd;
import com.facebook.bj;
import com.facebook.bo;
import com.calrolin.payment.v3.utils.L;

/**
 * Every session change is logged. Only when session.b() is true does its f() value go to
 * UserCore.doLoginByToken.
 */
class FbSessionListener implements bj {
	FbSessionListener() {
	}

	@Override
	public void a(bd session, bo state,
		Exception exception) {
		L.v("session:" + state);
		if (session.b())
			UserCore.doLoginByToken(session.f(),
				new FbLoginFinishCallback());
	}
}
