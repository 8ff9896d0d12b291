/*
 * Keeps the logged-in user in static fields and in shared preferences, and runs login,
 * registration, session checks and logout against the account server through UClient's
 * asynchronous handlers. checkLogin stores the context and callback, reloads the saved user, then
 * either checks that user with the server or opens UserPage. Most methods read the static context,
 * so setContext or checkLogin must run before them. Results reach callers through the nested
 * callback interfaces, on the handler's schedule, not on return.
 */
package com.calrolin.android.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Window;

import com.web.form.AsyncHttpResponseHandler;
import com.calrolin.android.MsgCenter;
import com.calrolin.android.Settings;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Params;
import com.calrolin.android.model.User;
import com.calrolin.android.sdks.SdkCore;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.GA;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.android.utils.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCore {
	private static final String USERPACK = "com.calrolin.android.user";
	private static final String CURRENTUSER = "currentloginuser";
	private static final String CURRENTUSER_USERNAME = "currentloginuser_username";
	/**
	 * Shared by every method that saves, reads or builds request params; logout and FBLogout cast
	 * it to Activity, so it must be an Activity when they run.
	 */
	static Context fcontext = null;
	/**
	 * Receives the outcome of checkLogin; each checkLogin call replaces it, and getCallback hands
	 * it out within the package.
	 */
	static UserLoginCallback fcallback = null;
	/**
	 * In-memory copy of the saved user; isLogin treats null as logged out.
	 */
	static User user = null;

	/**
	 * Set from checkLogin's third argument and readable within the package.
	 */
	protected static boolean loginfirst = true;

	/**
	 * Built once when the class loads, so a language change made later is not reflected in this
	 * address.
	 */
	private static final String GETPASS_URL = "http://account.portal.example/"
			+ Settings.getLanguage() + "/pass/forgetPassword";

	protected static void FBLogout() {
		FBlogin.logout((Activity) fcontext);
	}

	public static void setContext(Context ctx) {
		fcontext = ctx;
	}

	/**
	 * 用于验证当前模块是否有登录上有效的用户，如果没有登录用户，或者系统检测用户不有效
	 * 则引导进入登录页面。
	 * @param callback 登录回调
	 */
	public static void checkLogin(Context _context, final UserLoginCallback callback){
		// The two-argument form always passes true for the login-first flag.
		checkLogin(_context, callback, true);
	}
	
	/**
	 * 用于验证当前模块是否有登录上有效的用户，如果没有登录用户，或者系统检测用户不有效
	 * 则引导进入登录页面。
	 * @param callback 登录回调
	 */
	public static void checkLogin(Context _context, final UserLoginCallback callback, boolean _loginFirst) {
		fcontext = _context;
		fcallback = callback;

		loginfirst = _loginFirst;

		// Reloading from preferences makes the in-memory user match what was last saved, dropping
		// any state from earlier calls.
		user = loadUser();
		GA.init(_context);
		// A saved user is checked with the server behind a progress dialog: true reports success
		// with false as the second argument, false opens UserPage; with no saved user UserPage
		// opens at once.
		if (isLogin()) {
			showProgress(_context, ClassUtil.getResourceString(_context, "user_check_load"));
			check(getLoginUser(), new UserSelfCheckCallback() {

				public void onCheck(boolean result) {
					dismissProgress();
					if (result) {
						fcallback.onLoginSuccess(getLoginUser(), false);
					} else {
						goLogin();
					}
				}
			});
		} else {
			goLogin();
		}
	}

	private static ProgressDialog progress = null;

	private static void showProgress(Context _context, String _msg) {
		progress = new ProgressDialog(_context);
		// The no-title feature has to be requested before show, which is why it comes first.
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage(_msg);
		progress.show();
	}

	/**
	 * The reference is kept after dismiss, so a later call dismisses the same dialog again.
	 */
	static void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
		}
	}

	/**
	 * Exchanges a token for a user and stores it with onlySaveUser, so the last username entry is
	 * not updated; onFinish runs after a stored user, an unparsable body and a network failure
	 * alike, so the caller must read isLogin to learn the result.
	 */
	protected static void doLoginByToken(String _token,
			final UserSelfFbLoginCallback fbLoginCallback) {
		Params params = new Params();
		params.addParameter("source", fcontext.getPackageName());
		UClient.fbLoginByToken(_token, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject obj = new JSONObject(content);
					User user = User.BuildByJson(obj);
					if (Cutil.checkNull(user)) {

					} else {
						onlySaveUser(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (fbLoginCallback != null) {
					fbLoginCallback.onFinish();
				}
			}

			@Override
			public void onFailure(Throwable tw, String msg) {
				if (fbLoginCallback != null) {
					fbLoginCallback.onFinish();
				}
			}
		});
	}

	protected static UserLoginCallback getCallback() {
		return fcallback;
	}

	/**
	 * Unlike saveUser, writes only the user JSON and leaves the last-username entry as it was.
	 */
	static void onlySaveUser(User u) {

		if (!Cutil.checkNull(u)) {
			user = u;
			SharedPreferenceUtil.saveStringParam(USERPACK, fcontext,
					CURRENTUSER, user.toJsonStr());
		}
	}

	static void saveUser(User u) {

		if (!Cutil.checkNull(u)) {
			user = u;
			SharedPreferenceUtil.saveStringParam(USERPACK, fcontext,
					CURRENTUSER, user.toJsonStr());
			SharedPreferenceUtil.saveStringParam(USERPACK, fcontext,
					CURRENTUSER_USERNAME, user.getUsername());
		}
	}

	/**
	 * Returns null when the stored string fails the null check, otherwise rebuilds the user from
	 * its JSON.
	 */
	private static User loadUser() {
		String ustr = SharedPreferenceUtil.getStringParam(USERPACK, fcontext,
				CURRENTUSER);
		if (Cutil.checkNull(new String[] { ustr })) {
			return null;
		} else {
			return User.BuildByJsonStr(ustr);
		}
	}

	public static User getLoginUser() {
		return user;
	}

	public static boolean isLogin() {
		return getLoginUser() != null;
	}

	/**
	 * On success the user is saved, uset sends the profile, SdkCore records the registration only
	 * if its init has finished, then onRegisterSuccess runs. When no user can be built, the
	 * server's error_description becomes a code 104 message; JSON errors and network failures both
	 * become the network error message.
	 */
	public static void register(final String username, final String password,
			final String cPassword, final UserSelfRegisterCallback callback) {

		if (Cutil.checkNull(new String[] { username, password, cPassword })) {
			callback.onRegisterFailed(MsgCenter.createParamErrorMsg());
			return;
		}
		if (Cutil.checkNull(callback)) {
			L.e("UserSelfRegisterCallback Can Not Be Null");
			return;
		}
		Params params = new Params();
		params.addParameter("source", fcontext.getPackageName());

		UClient.register(username, password, cPassword, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						try {
							JSONObject obj = new JSONObject(content);
							User user = User.BuildByJson(obj);
							if (Cutil.checkNull(user)) {
								callback.onRegisterFailed(new Msg(104, obj
										.getString("error_description")));
							} else {
								saveUser(user);
								uset(user);

								if (SdkCore.isInitFinish()) {
									SdkCore.registerAction(fcontext,
											user.getUid());
								}

								callback.onRegisterSuccess(user);
							}
						} catch (JSONException e) {
							callback.onRegisterFailed(MsgCenter
									.createNetErrorMsg());
						}
					}

					@Override
					public void onFailure(Throwable tw, String msg) {
						callback.onRegisterFailed(MsgCenter.createNetErrorMsg());
					}
				});
	}

	/**
	 * Same flow as register, but with no uset report and no SdkCore call.
	 */
	public static void login(final String username, final String password,
			final UserSelfLoginCallback callback) {
		if (Cutil.checkNull(new String[] { username, password })) {
			callback.onLoginFailed(MsgCenter.createParamErrorMsg());
			return;
		}
		if (Cutil.checkNull(callback)) {
			L.e("UserSelfLoginCallback Can Not Be Null");
			return;
		}
		Params params = new Params();
		params.addParameter("source", fcontext.getPackageName());

		UClient.login(username, password, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject obj = new JSONObject(content);
					User user = User.BuildByJson(obj);
					if (Cutil.checkNull(user)) {
						callback.onLoginFailed(new Msg(104, obj
								.getString("error_description")));
					} else {
						saveUser(user);
						callback.onLoginSuccess(user);
					}
				} catch (JSONException e) {
					callback.onLoginFailed(MsgCenter.createNetErrorMsg());
				}
			}

			@Override
			public void onFailure(Throwable tw, String msg) {
				callback.onLoginFailed(MsgCenter.createNetErrorMsg());
			}
		});
	}

	public static void getPassword(Context _context) {
		Uri uri = Uri.parse(GETPASS_URL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		_context.startActivity(intent);
	}

	/**
	 * Returns the user that was logged in, or null when none was. It overwrites the stored JSON
	 * with an empty string but keeps the last-username entry, so lastLoginUsername still returns
	 * it.
	 */
	public static User logout() {

		User olduser = null;
		if (isLogin()) {
			olduser = user;
			user = null;

			SharedPreferenceUtil.saveStringParam(USERPACK, fcontext,
					CURRENTUSER, "");

			FBlogin.logout((Activity) fcontext);
		}
		return olduser;
	}

	protected static void goLogin() {
		Intent intent = new Intent(fcontext, UserPage.class);
		fcontext.startActivity(intent);
	}

	public static void showWelcome(Activity ac) {
		if (isLogin()) {
			WelcomeInfo.show(ac, getLoginUser());
		}
	}

	public static String getUserPhone() {
		TelephonyManager phoneMgr = (TelephonyManager) fcontext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null, which is mapped to an empty string so callers need no
		// null check.
		String phone = phoneMgr.getLine1Number();
		if (phone == null) {
			phone = "";
		}
		return phone;
	}

	/**
	 * Sends the uid, source and, when present, the locale's country and the phone number; the null
	 * handler means the response is never read.
	 */
	static void uset(User u) {
		if (u != null) {
			Params params = new Params();
			params.addParameter("uid", u.getUid());

			Configuration conf = fcontext.getResources().getConfiguration();
			String country = conf.locale.getCountry();
			if (!Cutil.checkNull(new String[] { country })) {
				params.addParameter("country", country);
			}

			String phone = getUserPhone();
			if (!Cutil.checkNull(new String[] { phone })) {
				params.addParameter("mobile", phone);
			}
			params.addParameter("source", fcontext.getPackageName());
			UClient.get(UClient.WEB_API_TYPE, UClient.USET_URL, params, null);
		}

	}

	public static void check(User u, final UserSelfCheckCallback callback) {

		// A null user answers false at once, without a request.
		if (Cutil.checkNull(u)) {
			callback.onCheck(false);
			return;
		}
		if (Cutil.checkNull(callback)) {
			L.e("UserSelfCheckCallback Can Not Be Null");
			return;
		}
		Params params = new Params();
		params.addParameter("source", fcontext.getPackageName());

		UClient.check(u, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Only a body that is exactly "false" fails the check; any other body passes.
				if (content.equals("false")) {
					callback.onCheck(false);
				} else {
					callback.onCheck(true);
				}
			}

			@Override
			public void onFailure(Throwable tw, String msg) {
				// A network failure counts as valid, so an unreachable server keeps the saved
				// session.
				callback.onCheck(true);
			}
		});
	}

	/**
	 * Reads the entry written only by saveUser, so a token login does not change it.
	 */
	public static String lastLoginUsername() {
		return SharedPreferenceUtil.getStringParam(USERPACK, fcontext,
				CURRENTUSER_USERNAME);
	}

/**
 * checkLogin passes false as the second argument when it reports a stored session.
 */
public interface UserLoginCallback {
	public void onLoginSuccess(User user, boolean opensessionfailed);

	public void onCancel();
}

/**
 * Receives the server's verdict from check, or true when the request fails.
 */
public interface UserSelfCheckCallback {
	public void onCheck(boolean res);
}

/**
 * Signals only that the token login ended, not whether it succeeded.
 */
public interface UserSelfFbLoginCallback {

	public void onFinish();
}

/**
 * Failures carry either the parameter error, a code 104 server message or the network error.
 */
public interface UserSelfLoginCallback {

	public void onLoginSuccess(User user);

	public void onLoginFailed(Msg msg);
}

public interface UserSelfRegisterCallback {

	public void onRegisterSuccess(User user);

	public void onRegisterFailed(Msg msg);
}
}
