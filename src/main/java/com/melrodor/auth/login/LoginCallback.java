package com.melrodor.auth.login;

/**
 * What SsoLogin reports, on the main thread: the login data (retCode "0" when logged in, "9" when
 * the user cancelled), an error, or a logout.
 */
public interface LoginCallback {

	void onLoginSuccess(LoginData loginData);

	void onLoginError(int resultCode, String message, Throwable error);

	void onLogout(int resultCode);
}
