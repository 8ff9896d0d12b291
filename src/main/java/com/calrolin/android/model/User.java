/*
 * Carries a user's uid, login key, name and level, and converts them to and from JSON under the
 * same four keys, so toJsonStr output can be read back by BuildByJsonStr.
 */
package com.calrolin.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class User
{
	/**
	 * The JSON key "level" is stored in the viplevel field.
	 */
	private static final String USER_KEYS_LEVEL = "level";
	private static final String USER_KEYS_LOGINKEY = "loginkey";
	private static final String USER_KEYS_UID = "uid";
	private static final String USER_KEYS_USERNAME = "username";
	
	private String uid = null;
	private String loginkey = null;
	private String username = null;
	private String viplevel = null;
	
	/**
	 * All four keys are required: getString throws JSONException when one is missing, and the
	 * partly filled User is then dropped and null is returned.
	 */
	public static User BuildByJson(JSONObject obj)
	{
		User user = null;
		
		try {
			user = new User();
			user.setViplevel(obj.getString(USER_KEYS_LEVEL));
			user.setLoginkey(obj.getString(USER_KEYS_LOGINKEY));
			user.setUid(obj.getString(USER_KEYS_UID));
			user.setUsername(obj.getString(USER_KEYS_USERNAME));
		} catch (JSONException e) {
			user = null;
			e.printStackTrace();
		}
		
		return user;
	}
	
	/**
	 * Works like BuildByJson after parsing str, and a string that is not a JSON object also yields
	 * null.
	 */
	public static User BuildByJsonStr(String str){
		
		User user = null;
		
		try {
			JSONObject obj = new JSONObject(str);
			user = new User();
			user.setViplevel(obj.getString(USER_KEYS_LEVEL));
			user.setLoginkey(obj.getString(USER_KEYS_LOGINKEY));
			user.setUid(obj.getString(USER_KEYS_UID));
			user.setUsername(obj.getString(USER_KEYS_USERNAME));
		} catch (JSONException e) {
			user = null;
			e.printStackTrace();
		}
		
		return user;
	}
	
	public String getLoginkey() {
		return loginkey;
	}
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public String getViplevel() {
		return viplevel;
	}
	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}
	
	/**
	 * org.json's put removes the key when given a null value. A field left null is therefore
	 * absent from the output, and BuildByJsonStr on that string returns null.
	 */
	public String toJsonStr()
	{
		JSONObject j = new JSONObject();
		
		try {
			j.put(USER_KEYS_LEVEL, getViplevel());
			j.put(USER_KEYS_LOGINKEY, getLoginkey());
			j.put(USER_KEYS_UID, getUid());
			j.put(USER_KEYS_USERNAME, getUsername());
			
		} catch (JSONException e) {
			j = null;
			e.printStackTrace();
		}
		
		return j == null ? null : j.toString();
		
	}

}
