package com.calrolin.android.user;

import com.calrolin.android.model.Msg;
import com.calrolin.android.model.User;

public interface UserCore$UserSelfRegisterCallback {

	public void onRegisterSuccess(User user);

	public void onRegisterFailed(Msg msg);
}
