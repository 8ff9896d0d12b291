/*
 * Hands the end of a token login to the UserPage held in FBlogin.main, if any.
 */
package com.calrolin.android.user;

class FbLoginFinishCallback implements UserCore.UserSelfFbLoginCallback {

	@Override
	public void onFinish() {
		if (FBlogin.main != null)
			((UserPage) FBlogin.main).fbFinish();
	}
}
