package com.calrolin.payment.v3.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player's account on the portal, as its JSON gives it. A temporary user is one that the SDK
 * made for a player who has not registered yet.
 */
public class User {
	private String uid, username, loginkey, nickname, email, gender, avatar, level, identifyId;
	private boolean tempUser, emailVerify;
	private String oldpassword, newpassword;

	/** The user of the JSON, or null when it is not a user (it lacks uid, username or loginkey). */
	public static User getByJsonStr(String json) {
		try {
			JSONObject o = new JSONObject(json);
			User u = new User();
			u.uid = o.getString("uid");
			u.username = o.getString("username");
			u.loginkey = o.getString("loginkey");
			u.nickname = o.optString("nickname");
			u.email = o.optString("email");
			u.gender = o.optString("gender", "0");
			u.avatar = o.optString("avatar");
			u.level = o.optString("level", "0");
			u.identifyId = o.optString("identify_id", u.uid);
			u.tempUser = o.optBoolean("tmp");
			u.emailVerify = o.optBoolean("email_verify");
			return u;
		} catch (JSONException e) {
			return null;
		}
	}

	public String toJsonStr() {
		try {
			return new JSONObject().put("uid", uid).put("username", username).put("loginkey", loginkey)
					.put("nickname", nickname).put("email", email).put("gender", gender).put("avatar", avatar)
					.put("level", level).put("identify_id", identifyId).put("tmp", tempUser)
					.put("email_verify", emailVerify).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getLoginkey() {
		return loginkey;
	}

	public String getNickname() {
		return nickname;
	}

	public String getEmail() {
		return email;
	}

	/** The email as the profile shows it. */
	public String getStringEmail() {
		return email == null ? "" : email;
	}

	/** "0" secret, "1" male, "2" female. */
	public String getGender() {
		return gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLevel() {
		return level;
	}

	public String getIdentify_id() {
		return identifyId;
	}

	public boolean isTempUser() {
		return tempUser;
	}

	public boolean isEmailVerify() {
		return emailVerify;
	}

	public String getOldpassword() {
		return oldpassword;
	}

	public String getNewpassword() {
		return newpassword;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}
}
