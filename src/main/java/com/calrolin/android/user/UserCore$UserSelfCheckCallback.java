package com.calrolin.android.user;

public interface UserCore$UserSelfCheckCallback {
	public void onCheck(boolean res);
}
