package com.calrolin.android.user;

import com.calrolin.android.model.User;

public interface UserCore$UserLoginCallback {
	public void onLoginSuccess(User user, boolean opensessionfailed);

	public void onCancel();
}
