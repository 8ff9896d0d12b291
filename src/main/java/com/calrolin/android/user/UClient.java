/*
 * Builds and sends the account HTTP calls (login, register, user check and Facebook token login)
 * through one shared AsyncHttpClient. Each entry method puts its own fields into a fresh Params,
 * merges the caller's params into it and hands it to get or post. Those two resolve the full URL,
 * add version and mode, and send the request, with the response going to the caller's handler.
 */
package com.calrolin.android.user;

import com.web.form.AsyncHttpClient;
import com.web.form.AsyncHttpResponseHandler;
import com.calrolin.android.Settings;
import com.calrolin.android.model.Params;
import com.calrolin.android.model.User;

public class UClient {
	private static final AsyncHttpClient client = new AsyncHttpClient();
	
	protected static final String WEB_BASE = "https://web.portal.example/";
	protected static final String ACCOUNT_BASE = "https://account.portal.example/";
	/**
	 * Built once when the class loads, so it keeps the language that Settings.getLanguage returned
	 * at that moment.
	 */
	protected static final String GETPASS_URL = ACCOUNT_BASE + Settings.getLanguage() + "/pass/forgetPassword";
	
	protected static final String REGISTER_URL = "/user/mobileregister";
	protected static final String LOGIN_URL = "/user/mobilelogin";
	protected static final String CHECKUSER_URL = "/user/mobileucheck";
	protected static final String USET_URL = "/user/mobileuset";
	protected static final String FBURL = "/mobile/fblogin";
	
	protected static final int WEB_API_TYPE = 1;
	protected static final int ACCOUNT_API_TYPE = 2;
	/**
	 * The only call sent as GET; it carries the stored uid and login key.
	 */
	protected static void check(User user,Params params,AsyncHttpResponseHandler callback) {
		Params userParams = new Params();
		userParams.addParameter("uid", user.getUid());
		userParams.addParameter("key", user.getLoginkey());
		userParams.merge(params);
		get(WEB_API_TYPE,CHECKUSER_URL,userParams,callback);
	}
	protected static void fbLoginByToken(String token,Params params,AsyncHttpResponseHandler callback) {
		Params userParams = new Params();
		userParams.addParameter("token", token);
		userParams.merge(params);
		post(WEB_API_TYPE,FBURL,userParams,callback);
	}
	protected static void get(int type,String url, Params params, AsyncHttpResponseHandler callback){
		String target = getApiUrl(url,type);
		// version and mode are added to the Params object passed in, which the entry methods
		// create fresh for each call.
		params.addParameter("version", Settings.getVersion());
		params.addParameter("mode", "android");
		client.get(target, params.getAsyncRarams(), callback);
	}
	
	/**
	 * Joins base, language and path: for example, WEB_API_TYPE with LOGIN_URL and language en
	 * gives WEB_BASE followed by en/user/mobilelogin. Any type other than the two constants yields
	 * null.
	 */
	private static String getApiUrl(String url,int type){
		String result=null;
		switch (type) {
		case WEB_API_TYPE:
			result=WEB_BASE + Settings.getLanguage() + url;
			break;
		case ACCOUNT_API_TYPE:
			result=ACCOUNT_BASE + Settings.getLanguage() + url;
		break;
		}
		return result;
	}
	protected static void login(String username,String pass,Params params,AsyncHttpResponseHandler callback){
		Params userParams = new Params();
		userParams.addParameter("username", username);
		userParams.addParameter("password", pass);
		userParams.merge(params);
		post(WEB_API_TYPE,LOGIN_URL,userParams,callback);
	}
	protected static void post(int type,String url, Params params, AsyncHttpResponseHandler callback){
		String target = getApiUrl(url,type);
		params.addParameter("version", Settings.getVersion());
		params.addParameter("mode", "android");
		client.post(target, params.getAsyncRarams(), callback);
	}
	protected static void register(String username,String pass,String email,Params params,AsyncHttpResponseHandler callback){
		Params userParams = new Params();
		userParams.addParameter("username", username);
		userParams.addParameter("password", pass);
		userParams.addParameter("email", email);
		userParams.merge(params);
		post(WEB_API_TYPE,REGISTER_URL,userParams,callback);
	}
}
