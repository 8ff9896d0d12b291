package com.calrolin.android.user;

import com.calrolin.android.model.Msg;
import com.calrolin.android.model.User;

public interface UserCore$UserSelfLoginCallback {

	public void onLoginSuccess(User user);

	public void onLoginFailed(Msg msg);
}
