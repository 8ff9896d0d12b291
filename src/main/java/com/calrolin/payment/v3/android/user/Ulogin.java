/*
 * Manages a user account session against a remote web service: login, registration, temporary
 * accounts, binding a temporary account to a real one, profile edits and re-checking a cached
 * user. Each public entry point starts a worker thread that makes the blocking HTTP call through a
 * u* helper. The helper writes the shared static user and msg fields, then posts a message code to
 * ResultHandler or BindHandler, which read those fields and call the UserCallback or a listener.
 * init has to run first, because most paths need the context and callback it stores. Login state
 * is kept in SharedPreferences and, for temporary accounts, also in a file in the app's files
 * directory.
 */
package com.calrolin.payment.v3.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.calrolin.payment.v3.Settings;
import com.calrolin.android.Tracker;
import com.calrolin.payment.v3.android.xa.Autoxa;
import com.calrolin.payment.v3.android.xa.XA;
import com.calrolin.payment.v3.model.ErrorMsg;
import com.calrolin.payment.v3.model.User;
import com.calrolin.payment.v3.utils.Base64;
import com.calrolin.payment.v3.utils.Base64DecoderException;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.Futil;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.NetUtil;
import com.calrolin.payment.v3.utils.Params;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so there is one session per process, shared by every caller and every
 * worker thread.
 */
public class Ulogin {
	private static final String BASE_URL = "https://portal.example/";
	private static final String BINDUSER_EXT = "/mobile/resetuser";
	/**
	 * Message codes for the two handlers: LOGIN, REGISTER, EDIT, CHECK and INIT go to handler,
	 * GETTEMP and BIND to bindhandler; every value is distinct, so each switch case matches
	 * exactly one code.
	 */
	private static final int BIND = 11;
	private static final String CHECKUSER_EXT = "/user/mobileucheck";
	/**
	 * CURRENTUSER and FIRSTFLAG are preference keys; getShare and setShare append the package name
	 * to them before use.
	 */
	private static final String CURRENTUSER = "currentloginuser";
	private static final int CHECK = 4;
	private static final String EDIT_URL_EXT = "/user/mobileedit";
	private static final int EDIT = 3;
	private static final String FIRSTFLAG = "firstflag";
	private static final String GETPASS_EXT = "/user/ajaxSendGetPassEmail";
	private static final int GETTEMP = 10;
	private static final int INIT = 5;
	private static final int LOGIN = 1;
	private static final String LOGIN_URL_EXT = "/user/mobilelogin";
	private static final int REGISTER = 2;
	private static final String REGISTER_URL_EXT = "/user/mobileregister";
	private static final String SET_OTHER_EXT = "/user/mobileuset";
	private static final String TMPUSER_EXT = "/mobile/registertmp";
	/**
	 * Name of the SharedPreferences file that holds the cached user JSON, the first-run flag, the
	 * last username and the encoded last password.
	 */
	private static final String USERPACK = "com.elextech.payment.v3.login";
	/**
	 * Set by init; while it is null, getShare and setShare only log an error and isInited returns
	 * false.
	 */
	private static Context context = null;
	protected static UserCallback callback = null;
	protected static User user = null;
	/**
	 * Reset to true by every init; when false, uLogin skips saving the password and uedit skips
	 * caching the edited user.
	 */
	protected static boolean saveuser = true;
	/**
	 * The endpoint URLs are built once, when the class loads, from the language Settings reports
	 * at that moment; a later language change does not reach them.
	 */
	private static final String LOGIN_URL = BASE_URL + Settings.getLanguage()
			+ LOGIN_URL_EXT;

	private static final String REGISTER_URL = BASE_URL + Settings.getLanguage()
			+ REGISTER_URL_EXT;

	private static final String EDIT_URL = BASE_URL + Settings.getLanguage()
			+ EDIT_URL_EXT;

	private static final String SET_OTHER = BASE_URL + Settings.getLanguage()
			+ SET_OTHER_EXT;

	static final String GETPASS = BASE_URL + Settings.getLanguage()
			+ GETPASS_EXT;

	private static final String CHECKUSER = BASE_URL + Settings.getLanguage()
			+ CHECKUSER_EXT;

	private static final String TMPUSER = BASE_URL + Settings.getLanguage()
			+ TMPUSER_EXT;

	private static final String BINDUSER = BASE_URL + Settings.getLanguage()
			+ BINDUSER_EXT;

	/**
	 * Last error, written by a worker thread before it posts its message and read by the handlers
	 * on failure; a path that neither succeeds nor sets it leaves the previous error in place.
	 */
	protected static ErrorMsg msg = new ErrorMsg();

	/**
	 * Sent as the "spread" parameter by setOther when non-empty.
	 */
	private static String srcgame = null;

	/**
	 * With a cached user, LOGIN is posted at once, so onLoginSuccess gets the cached user without
	 * a new server request; with none, the login page is opened.
	 */
	public static void autoLogin() {
		if (isInited()) {
			if (getCurrentLoginUser() != null) {
				handler.sendEmptyMessage(LOGIN);
			}else{
				goLogin();
			}
		}else {
			L.w("Ulogin has not inited!");
		}
	}

	/**
	 * Runs on BindThread and acts only for a temporary user. On success the server returns user
	 * JSON; the code then logs in again with the new name and password, which replaces the shared
	 * user and the saved credentials, and sends extra profile data for the returned user. A JSON
	 * error reply fills msg with the server's code and description, a non-JSON reply gives code
	 * "-1" with a localized text, and a null reply leaves msg as it was.
	 */
	protected static void bind(User u, String name, String mail, String pass) {
		if (u != null && u.isTempUser()) {
			Params p = new Params();
			p.addParameter("uid", u.getUid());
			p.addParameter("key", u.getLoginkey());
			p.addParameter("username", name);
			p.addParameter("email", mail);
			p.addParameter("password", pass);
			p.addParameter("source", getUserApp());
			String r = HttpUtils.postRequest(BINDUSER, p.getMap(), 20);
			if (r != null) {
				User ru = User.getByJsonStr(r);
				if (ru == null) {
					msg = new ErrorMsg();
					JSONObject json;
					try {
						json = new JSONObject(r);
						msg.setType(0);
						msg.setCode(json.getString("error_code"));
						msg.setMessage(json.getString("error_description"));
					} catch (JSONException e) {
						e.printStackTrace();
						msg.setCode("-1");
						msg.setMessage(ClassUtil.getResourceString(context, "user_register_failed"));
					}
				} else {
					uLogin(name, pass);
					setOther(ru);
				}
			}
		}
	}

	/**
	 * Opens the bind page only when the current user is temporary and init has run.
	 */
	public static void bindUser() {
		if (getCurrentLoginUser() != null && getCurrentLoginUser().isTempUser()) {
			if (isInited()) {
				Intent it = new Intent(context, UserBindPage.class);
				context.startActivity(it);
			} else {
				L.w("Ulogin has not inited!");
			}
		}
	}

	/**
	 * The listener is stored in a static field, so a second call before the first finishes sends
	 * both results to the newer listener.
	 */
	public static void bindUser(User user, String username, String email,
			String password, BindUserListener bindUserListener) {
		Ulogin.bindUserListener = bindUserListener;
		Thread bindThread = new BindThread(user, username, email,
				password);
		bindThread.start();
	}

	private static void checkTmpUser() {
		Thread checkThread = new CheckTmpUserThread();
		checkThread.start();
	}

	private static void checkUser() {
		new CheckInitUserThread().start();
	}

	/**
	 * The result arrives as CHECK in ResultHandler, which calls onCheckUser and then also sendXa
	 * and onInitFinish.
	 */
	public static void checkUser(User user) {
		if (user != null) {
			Thread checkThread = new CheckThread(user);
			checkThread.start();
		}
	}

	/**
	 * Unlike the handler path, this calls the listener directly on the worker thread.
	 */
	@Deprecated
	public static void checkUser(User user, CheckUserListener checkListener) {
		if (user != null) {
			Thread checkThread = new CheckListenerThread(user, checkListener);
			checkThread.start();
		}
	}

	/**
	 * Blocking GET with the source and, when available, the MAC address; a null or "ERROR" reply
	 * is dropped, any other reply goes to setTmpUser, which expects JSON holding username and
	 * password.
	 */
	private static void createTmpUser() {
		Params p = new Params();
		p.addParameter("source", getUserApp());
		if (NetUtil.getMac(context) != null) {
			p.addParameter("mac", NetUtil.getMac(context));
		}
		String u = HttpUtils.getStringFromUrl(
				TMPUSER + "?" + p.toUrl(), 30);
		if (u != null && !u.equals("ERROR")) {
			setTmpUser(u);
		}
	}

	/**
	 * Returns true once the null check passes, even when newUser equals the current user; then
	 * nothing is sent, no EDIT message is posted and onEditUserInfo is not called.
	 */
	public static boolean edit(User newUser) {
		boolean r = false;
		if (!Cutil.checkNull(newUser, getCurrentLoginUser())) {
			r = true;
			if (!getCurrentLoginUser().equals(newUser)) {
				Thread editThread = new EditThread(newUser);
				editThread.start();
			}
		}
		return r;
	}

	public static User getCurrentLoginUser() {
		return user;
	}

	
	/**
	 * A cached JSON user is parsed into user and re-checked with the server on a worker thread;
	 * without one, the temporary-user thread starts and user is cleared. Both threads end by
	 * posting INIT, so onInitFinish follows either branch.
	 */
	private static void getInitUser() {
		String u = getShare(USERPACK,CURRENTUSER);
		if (!Cutil.checkNull(u)) {
			user = User.getByJsonStr(u);
			checkUser();
			L.v("user get from cache");
		} else {
			checkTmpUser();
			user = null;
		}
	}

	/**
	 * Two-element array of username and decoded password; either entry can be null.
	 */
	public static String[] getLastLoginUsernameAndPassword() {
		return new String[] {loadUsername(),loadPassword()};
	}

	public static void getPass(String name) {
		if (!Cutil.checkNull(name)) {
			Thread getthread = new GetPassThread(name);
			getthread.start();
		}
	}

	/**
	 * The key is suffixed with the package name, so key "lastusername" in app "com.a.b" reads the
	 * entry "lastusernamecom.a.b" from the named preferences file opened with mode 0. Returns null
	 * when context is unset or the entry is missing.
	 */
	protected static String getShare(String pname, String key) {
		String r = null;
		if (context == null) {
			L.e("App Context is Null!");
		} else {
			String localpackname = null;
			localpackname = context.getPackageName();
			SharedPreferences settings = context
					.getSharedPreferences(pname, 0);
			r = settings.getString(key + localpackname, null);
		}
		return r;
	}

	public static String getSrc() {
		return srcgame;
	}

	/**
	 * Acts only when temporary users are enabled and no username is saved. An existing file is
	 * reused, so a temporary account written once comes back instead of a new one being created;
	 * otherwise the server is asked. Blocks, so it runs on worker threads.
	 */
	static void getTmpUser() {
		if (isTmpUserEnable() && loadUsername() == null) {
			File tempUserFile = new File(context.getFilesDir(),
					"ELEX337MOBILETEMPUSER");
			if (tempUserFile.exists()) {
				try {
					L.d("Tmp user has bean create");
					setTmpUser(Futil.readFile(tempUserFile));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				L.d("Create tmp user");
				createTmpUser();
			}
		}
	}


	/**
	 * The outcome is delivered as LOGIN through ResultHandler.
	 */
	public static void getTmpUserAndLogin() {
		Thread gettmpThread = new TmpUserLoginThread();
		gettmpThread.start();
	}

	/**
	 * The listener is stored statically; the outcome is delivered as GETTEMP through BindHandler.
	 */
	public static void getTmpUserNameAndPassword(TmpUserListener listener) {
		tmpUserListener = listener;
		Thread gettmpThread = new TmpUserThread();
		gettmpThread.start();
	}

	static String getUserApp() {
		return context.getPackageName();
	}

	/**
	 * Country code of the resources' locale, such as "US"; setOther skips it when empty.
	 */
	private static String getUserLocal() {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	/**
	 * Returns "" when no number is reported, which makes setOther leave out "mobile".
	 */
	private static String getUserPhone() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getLine1Number() == null) {
			return "";
		} else {
			return tm.getLine1Number();
		}
	}

	/**
	 * A non-Activity context counts as finishing, so showToast only shows a toast for an Activity
	 * that is not finishing.
	 */
	private static boolean isContextFin() {
		boolean r = true;
		if (context instanceof Activity) {
			r = ((Activity) context).isFinishing();
		}
		return r;
	}

	/**
	 * True only when no first-run flag and no cached user are stored, and either no username is
	 * saved or a saved password is non-empty. A fresh install gives true; after a successful
	 * uLogin, which sets the flag, it gives false.
	 */
	public static boolean isFirstIn() {
		boolean r = false;
		if (Cutil.checkNull(getShare(USERPACK,FIRSTFLAG))) {
			if (Cutil.checkNull(getShare(USERPACK,
					CURRENTUSER))) {
				if (Cutil.checkNull(loadUsername())
						|| !Cutil.checkNull(loadPassword())) {
					r = true;
				}
			}
		}
		return r;
	}

	public static void goLogin() {
		if (isInited()) {
			Intent it = new Intent(context, UserLoginPage.class);
			context.startActivity(it);
		}else{
			L.w("Ulogin has not inited!");
		}
	}

	/**
	 * Must come before the other entry points; the user restore starts here, but onInitFinish
	 * arrives later through INIT.
	 */
	public static void init(Context c, UserCallback uc) {
		context = c; callback=uc;
		saveuser = true;
		getInitUser();
	}

	private static boolean isInited() {
		return context!=null&&callback!=null;
	}

	public static boolean isLogin() {
		return user != null;
	}

	public static boolean isTmpUserEnable() {
		return Settings.isEnableTmpUser();
	}

	/**
	 * The password is stored Base64-encoded and decoded here with the platform's default charset,
	 * matching the getBytes() call in savePassword; returns null when missing or undecodable.
	 */
	protected static String loadPassword() {
		String r = null;
		String p = getShare(USERPACK, "lastpassword");
		if (!Cutil.checkNull(p)) {
			try {
				r = new String(Base64.decode(p));
			} catch (Base64DecoderException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	protected static String loadUsername() {
		return getShare(USERPACK,"lastusername");
	}

	/**
	 * Empty arguments call onLoginFailed at once on the caller's thread with code "-10000" and
	 * return false; otherwise it returns true and the outcome follows as LOGIN.
	 */
	public static boolean login(String nameOrMail, String pass) {
		boolean r = false;
		if (Cutil.checkNull(nameOrMail, pass)) {
			if(callback!=null)callback.onLoginFailed(new ErrorMsg("-10000", "Empty Params"));
		} else {
			r = true;
			Thread loginThread = new LoginThread(nameOrMail, pass);
			loginThread.start();
		}
		return r;
	}

	/**
	 * Handles a login reply the same way uLogin does, but takes the reply string directly and
	 * saves no username or password.
	 */
	protected static void loginString(String u) {
		if (u != null) {
			user = User.getByJsonStr(u);
			if (user != null) {
				setShare(USERPACK, CURRENTUSER, user.toJsonStr());
				setShare(USERPACK, FIRSTFLAG, "true");
			}
			loguser();
			sendXa();
			if (user == null) {
				logout();
				msg = new ErrorMsg();
				msg.setType(102);
				msg.setCode("-1");
				msg.setMessage(ClassUtil.getResourceString(context,
						"user_nameorpasswrong"));
			}
		} else {
			msg = new ErrorMsg(
					"404",
					ClassUtil.getResourceString(context, "sys_network_timeout"),
					0);
		}
	}

	/**
	 * Clears the in-memory and cached user but keeps the last username and password, so isFirstIn
	 * and getLastLoginUsernameAndPassword still see them. Returns the previous user, or null.
	 */
	public static User logout() {
		User logoutUser = user;
		user = null;
		setShare(USERPACK, CURRENTUSER, "");
		if (context instanceof Activity) {
			FBlogin.logout((Activity) context);
		}
		return logoutUser;
	}

	private static void loguser() {
		if (user != null) {
			Thread logthread = new LogUserThread();
			logthread.start();
		}
	}

	/**
	 * If any argument fails the null check, nothing is sent, no callback fires and false is
	 * returned.
	 */
	public static boolean register(String name, String mail, String pass) {
		boolean r = false;
		if (!Cutil.checkNull(name, mail, pass)) {
			r = true;
			Thread regthread = new RegisterThread(name, mail, pass);
			regthread.start();
		}
		return r;
	}

	protected static void savePassword(String password) {
		setShare(USERPACK, "lastpassword",
				Base64.encode(password.getBytes()));
	}

	protected static void saveUsername(String username) {
		setShare(USERPACK, "lastusername", username);
	}

	/**
	 * Logs the current user's identify id with the app and, when present, the install referrer
	 * URL-encoded as UTF-8.
	 */
	static void sendXa() {
		if (getCurrentLoginUser() != null) {
			Params params = new Params();
			params.addParameter("source", getUserApp());
			params.addParameter("uid", getCurrentLoginUser().getIdentify_id());
			String ref = Tracker.getReferrer(context);
			if (!Cutil.checkNull(ref)) {
				try {
					params.addParameter("ref", URLEncoder.encode(ref, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			Autoxa.sendLog(params);
		}
	}

	/**
	 * Fire-and-forget GET; optional fields are added only when non-empty, and the reply is
	 * ignored.
	 */
	private static void setOther(User o) {
		if (o != null) {
			Params p = new Params();
			p.addParameter("uid", o.getUid());
			String c = getUserLocal();
			if (!Cutil.checkNull(c)) {
				p.addParameter("country", c);
			}
			String m = getUserPhone();
			if (!Cutil.checkNull(m)) {
				p.addParameter("mobile", m);
			}
			String app = getUserApp();
			if (!Cutil.checkNull(app)) {
				p.addParameter("source", app);
			}
			String s = getSrc();
			if (!Cutil.checkNull(s)) {
				p.addParameter("spread", s);
			}
			HttpUtils.getStringFromUrl(
					SET_OTHER + "?" + p.toUrl(), 10);
		}

	}

	/**
	 * Uses the same package-name key suffix as getShare; commit writes synchronously, and logout
	 * clears an entry by writing "" rather than removing it.
	 */
	protected static void setShare(String pname, String key, String value) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		String localpackname = null;
		if (context == null) {
			L.e("App Context is Null!");
		} else {
			localpackname = context.getPackageName();
			key += localpackname;
			settings = context
					.getSharedPreferences(pname, 0);
			editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public static void setSrc(String src) {
		srcgame = src;
	}

	/**
	 * A missing "username" or "password" throws JSONException, which is caught, so nothing is
	 * saved. The raw JSON goes to the file only when it is absent, so the file keeps the first
	 * temporary account even if later replies differ.
	 */
	private static void setTmpUser(String s) {
		try {
			JSONObject j = new JSONObject(s);
			String username, password;
			username = j.getString("username");
			password = j.getString("password");
			saveUsername(username);
			savePassword(password);
			File tempUserFile = new File(context.getFilesDir(),
					"ELEX337MOBILETEMPUSER");
			if (!tempUserFile.exists()) {
				Futil.writeFile(tempUserFile, s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected static void showToast(String message) {
		if (!isContextFin()) {
			Toast toast = Toast.makeText(context, message,Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		}
	}

	/**
	 * A null or "false" reply logs out. Any other reply replaces the shared user with the server's
	 * version and caches it; if it does not parse, the user is logged out and msg gets type 102
	 * with an English text.
	 */
	static void uCheck(User u) {
		if (u != null) {
			Params p = new Params();
			p.addParameter("uid", u.getUid());
			p.addParameter("key", u.getLoginkey());
			p.addParameter("source", getUserApp());
			String r = HttpUtils.getStringFromUrl(
					CHECKUSER + "?" + p.toUrl(), 10);
			if (r != null && !r.equals("false")) {
				user = User.getByJsonStr(r);
				if (user != null) {
					setShare(USERPACK, CURRENTUSER, user.toJsonStr());
				}
				if (user == null) {
					logout();
					msg = new ErrorMsg();
					msg.setType(102);
					msg.setCode("-1");
					msg.setMessage("Username or Password is Wrong");
				}
			} else {
				logout();
			}
		}

	}

	/**
	 * On a parsed reply the user is cached, the first-run flag set and the username saved. With
	 * saveuser on, the password is kept only for temporary users, while real accounts get an empty
	 * password that overwrites any earlier one. A null reply leaves user unchanged and sets msg to
	 * code "404" with the localized timeout text.
	 */
	protected static void uLogin(String name, String pass) {
		Params p = new Params();
		p.addParameter("username", name);
		p.addParameter("password", pass);
		p.addParameter("source", getUserApp());
		String u = HttpUtils.postRequest(LOGIN_URL, p.toUrl(), null, "UTF-8", 10);
		if (u != null) {
			user = User.getByJsonStr(u);
			if (user != null) {
				setShare(USERPACK, CURRENTUSER, user.toJsonStr());
				setShare(USERPACK, FIRSTFLAG, "true");
				saveUsername(name);
			}
			if (saveuser && user != null) {
				if (user.isTempUser()) {
					savePassword(pass);
				} else {
					savePassword("");
				}
			}
			loguser();
			sendXa();
			if (user == null) {
				logout();
				msg = new ErrorMsg();
				msg.setType(102);
				msg.setCode("-1");
				msg.setMessage(ClassUtil.getResourceString(context,
						"user_nameorpasswrong"));
			}
		} else {
			msg = new ErrorMsg(
					"404",
					ClassUtil.getResourceString(context, "sys_network_timeout"),
					0);
		}
	}

	/**
	 * Unlike uLogin this sets no first-run flag, and it saves a temporary user's password whatever
	 * saveuser says. Server errors give msg type 101 with the server's code and description.
	 */
	protected static void uRegister(String name, String mail, String pass) {
		if (!Cutil.checkNull(name, mail, pass)) {
			Params p = new Params();
			p.addParameter("username", name);
			p.addParameter("email", mail);
			p.addParameter("password", pass);
			p.addParameter("source", getUserApp());
			String u = HttpUtils.postRequest(REGISTER_URL, p.toUrl(), null, "UTF-8", 10);
			if (u != null) {
				user = User.getByJsonStr(u);
				if (user != null) {
					setShare(USERPACK, CURRENTUSER, user.toJsonStr());
					saveUsername(name);
					if(user.isTempUser()){
					savePassword(pass);}
				}
				setOther(user);
				loguser();
				if (user == null) {
					logout();
					msg = new ErrorMsg();
					JSONObject json;
					try {
						json = new JSONObject(u);
						msg.setType(101);
						msg.setCode(json.getString("error_code"));
						msg.setMessage(json.getString("error_description"));
					} catch (JSONException e) {
						e.printStackTrace();
						msg.setType(101);
						msg.setCode("-1");
						msg.setMessage(ClassUtil
								.getResourceString(context,
										"user_register_failed"));
					}
				}
			} else {
				msg = new ErrorMsg(
						"404",
						ClassUtil.getResourceString(context,
								"sys_network_timeout"),
						0);
			}
		}
	}

	/**
	 * The old and new passwords are sent only when both are set, and they are cleared from newUser
	 * before the request, so they never reach the cache.
	 */
	protected static void uedit(User newUser) {
		if (!Cutil.checkNull(newUser)) {
			Params p = new Params();
			p.addParameter("username", newUser.getUsername());
			p.addParameter("nickname", newUser.getNickname());
			p.addParameter("email", newUser.getEmail());
			p.addParameter("gender", newUser.getGender());
			p.addParameter("icon", newUser.getAvatar());
			p.addParameter("key", newUser.getLoginkey());
			if (newUser.getOldpassword() != null
					&& newUser.getNewpassword() != null) {
				p.addParameter("oldpassword", newUser.getOldpassword());
				p.addParameter("newpassword", newUser.getNewpassword());
			}
			newUser.setOldpassword(null);
			newUser.setNewpassword(null);
			String r = HttpUtils.postRequest(EDIT_URL, p.toUrl(), null, "UTF-8", 10);
			// a change that the server refuses leaves the current user as it was
			if (r != null && !r.startsWith("[http_status=") && !r.contains("error_code")) {
				if (saveuser) {
					setShare(USERPACK, CURRENTUSER, newUser.toJsonStr());
				}
				user = newUser;
			}

		}

	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that loads this class,
	 * so the class must first be touched on a thread with a Looper, such as the main thread, or
	 * construction throws.
	 */
	static Handler handler = new ResultHandler();

	static TmpUserListener tmpUserListener = null;

	static Handler bindhandler = new BindHandler();

	static BindUserListener bindUserListener = null;

public interface TmpUserListener {
    void onGotUser(String username, String password);

    void onGotUserFailed();
}

public interface BindUserListener {
    void onBindFailed(ErrorMsg errorMsg);

    void onBindSuccess(User user);
}

@Deprecated
public interface CheckUserListener {
    void onCheckUser(boolean legal);
}

/**
 * LOGIN, REGISTER and EDIT return after their callback; CHECK and INIT break out of the switch and
 * go on to sendXa and onInitFinish, so an explicit checkUser also ends with onInitFinish. Unknown
 * codes are ignored.
 */
static class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case LOGIN:
                if (Ulogin.user != null) {
                    Ulogin.callback.onLoginSuccess(Ulogin.user);
                    return;
                } else {
                    Ulogin.callback.onLoginFailed(Ulogin.msg);
                    return;
                }
            case REGISTER:
                if (Ulogin.user != null) {
                    Ulogin.callback.onRegisterSuccess(Ulogin.user);
                    return;
                } else {
                    Ulogin.callback.onRegisterFailed(Ulogin.msg);
                    return;
                }
            case EDIT:
                Ulogin.callback.onEditUserInfo(Ulogin.getCurrentLoginUser());
                return;
            case CHECK:
                if (Ulogin.user != null) {
                    Ulogin.callback.onCheckUser(true);
                    break;
                } else {
                    Ulogin.callback.onCheckUser(false);
                    break;
                }
            case INIT:
                break;
            default:
                return;
        }
        Ulogin.sendXa();
        Ulogin.callback.onInitFinish();
    }
}

/**
 * Fire-and-forget: the reply is ignored and no message is posted.
 */
static class GetPassThread extends Thread {
    private final String username;

    GetPassThread(String username) {
        this.username = username;
    }

    @Override
    public void run() {
        Params p = new Params();
        p.addParameter("username", this.username);
        HttpUtils.postRequest(Ulogin.GETPASS, p.getMap(), 10);
    }
}

/**
 * user is checked again before each call because another thread may log out in between. The last
 * event name comes from the package with dots replaced, so "com.a.b" gives "playgame.com_a_b".
 */
static class LogUserThread extends Thread {
    @Override
    public void run() {
        if (Ulogin.user != null) {
            XA.update("web337", Ulogin.user.getIdentify_id(), "equip", "mobile");
        }
        if (Ulogin.user != null) {
            XA.action("web337", Ulogin.user.getIdentify_id(), "visit", "");
        }
        if (Ulogin.user != null) {
            XA.action("web337", Ulogin.user.getIdentify_id(), "playgame." + Ulogin.getUserApp().replace(".", "_"), "");
        }
    }
}

static class TmpUserThread extends Thread {
    @Override
    public void run() {
        Ulogin.getTmpUser();
        Ulogin.bindhandler.sendEmptyMessage(GETTEMP);
    }
}

/**
 * The login is attempted only when the saved username and password both pass the null check, but
 * LOGIN is posted either way, so the callback hears a result.
 */
static class TmpUserLoginThread extends Thread {
    @Override
    public void run() {
        Ulogin.getTmpUser();
        if (!Cutil.checkNull(Ulogin.loadUsername(), Ulogin.loadPassword())) {
            Ulogin.uLogin(Ulogin.loadUsername(), Ulogin.loadPassword());
        }
        Ulogin.handler.sendEmptyMessage(LOGIN);
    }
}

static class BindThread extends Thread {
    private final String username;
    private final User user;
    private final String email;
    private final String password;

    BindThread(User user, String username, String email, String password) {
        this.user = user;
        this.username = username;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        Ulogin.bind(this.user, this.username, this.email, this.password);
        Ulogin.bindhandler.sendEmptyMessage(BIND);
    }
}

/**
 * GETTEMP counts as success whenever a username is saved, whatever the network reply was. BIND
 * counts as success when the current user is no longer temporary; with no current user, neither
 * listener method is called.
 */
static class BindHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case GETTEMP:
                if (!Cutil.checkNull(Ulogin.loadUsername())) {
                    if (Ulogin.tmpUserListener != null) {
                        Ulogin.tmpUserListener.onGotUser(Ulogin.loadUsername(), Ulogin.loadPassword());
                        return;
                    }
                    return;
                } else if (Ulogin.tmpUserListener != null) {
                    Ulogin.tmpUserListener.onGotUserFailed();
                    return;
                } else {
                    return;
                }
            case BIND:
                if (Ulogin.getCurrentLoginUser() == null || !Ulogin.getCurrentLoginUser().isTempUser()) {
                    if (Ulogin.bindUserListener != null && Ulogin.getCurrentLoginUser() != null) {
                        Ulogin.bindUserListener.onBindSuccess(Ulogin.getCurrentLoginUser());
                        return;
                    }
                    return;
                } else if (Ulogin.bindUserListener != null) {
                    Ulogin.bindUserListener.onBindFailed(Ulogin.msg);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}

/**
 * Fetches a temporary user only when no username is saved, then posts INIT to finish init.
 */
static class CheckTmpUserThread extends Thread {
    @Override
    public void run() {
        if (Cutil.checkNull(Ulogin.loadUsername())) {
            L.d("To get temp user");
            Ulogin.getTmpUser();
        }
        Ulogin.handler.sendEmptyMessage(INIT);
    }
}

/**
 * Posts CHECK after uCheck has updated or cleared the shared user.
 */
static class CheckThread extends Thread {
    private final User user;

    CheckThread(User user) {
        this.user = user;
    }

    @Override
    public void run() {
        Ulogin.uCheck(this.user);
        Ulogin.handler.sendEmptyMessage(CHECK);
    }
}

static class CheckListenerThread extends Thread {
    private final Ulogin.CheckUserListener listener;
    private final User u;

    CheckListenerThread(User user, Ulogin.CheckUserListener checkUserListener) {
        this.u = user;
        this.listener = checkUserListener;
    }

    @Override
    public void run() {
        Ulogin.uCheck(this.u);
        if (Ulogin.user != null) {
            this.listener.onCheckUser(true);
        } else {
            this.listener.onCheckUser(false);
        }
    }
}

/**
 * Re-checks the user restored from cache, then posts INIT so init finishes whatever the check
 * found.
 */
static class CheckInitUserThread extends Thread {
    @Override
    public void run() {
        if (Ulogin.user != null) {
            Ulogin.uCheck(Ulogin.user);
        }
        Ulogin.handler.sendEmptyMessage(INIT);
    }
}

/**
 * uLogin fills user or msg before LOGIN is posted, so the handler reads the fresh result.
 */
static class LoginThread extends Thread {
    private final String username;
    private final String password;

    LoginThread(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        Ulogin.uLogin(this.username, this.password);
        Ulogin.handler.sendEmptyMessage(LOGIN);
    }
}

/**
 * uRegister fills user or msg before REGISTER is posted.
 */
static class RegisterThread extends Thread {
    private final String username;
    private final String email;
    private final String password;

    RegisterThread(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        Ulogin.uRegister(this.username, this.email, this.password);
        Ulogin.handler.sendEmptyMessage(REGISTER);
    }
}

/**
 * EDIT is posted even when the server refused the change; onEditUserInfo then gets the unchanged
 * current user.
 */
static class EditThread extends Thread {
    private final User user;

    EditThread(User user) {
        this.user = user;
    }

    @Override
    public void run() {
        Ulogin.uedit(this.user);
        Ulogin.handler.sendEmptyMessage(EDIT);
    }
}
}
