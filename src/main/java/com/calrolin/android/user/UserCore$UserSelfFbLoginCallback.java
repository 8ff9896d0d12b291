package com.calrolin.android.user;

public interface UserCore$UserSelfFbLoginCallback {

	public void onFinish();
}
