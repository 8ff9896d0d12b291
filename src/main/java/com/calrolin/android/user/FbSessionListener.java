package com.calrolin.android.user;

import com.facebook.Session;
import com.facebook.SessionState;
import com.calrolin.payment.v3.utils.L;

/**
 * Every session change is logged. Only when the session is opened does its access token go to
 * UserCore.doLoginByToken.
 */
class FbSessionListener implements Session.StatusCallback {
	FbSessionListener() {
	}

	@Override
	public void call(Session session, SessionState state,
		Exception exception) {
		L.v("session:" + state);
		if (session.isOpened())
			UserCore.doLoginByToken(session.getAccessToken(),
				new FbLoginFinishCallback());
	}
}
