/*
 * Lets the game receive account events: registering, login and logout, profile edits, binding, the
 * user check and the end of init, each with the user or an error.
 */
package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.model.ErrorMsg;
import com.calrolin.payment.v3.model.User;

/**
 * What the user SDK (Ulogin) tells the game.
 */
public interface UserCallback {
	void onRegisterSuccess(User user);

	void onRegisterFailed(ErrorMsg error);

	void onLoginSuccess(User user);

	void onLoginFailed(ErrorMsg error);

	void onLoginCancel();

	void onLogout(User user);

	void onInitFinish();

	void onCheckUser(boolean legal);

	void onEditUserInfo(User user);

	void onBindUser(User user);

	void onBindCancel();
}
