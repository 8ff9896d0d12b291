package com.calrolin.android.user;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.an;
import com.facebook.bd;
import com.facebook.bh;
import com.facebook.bj;
import com.facebook.bm;
import com.facebook.bn;
import com.facebook.bo;
import com.facebook.bq;

import java.util.Arrays;

public class FBlogin {
	private static bj statusCallback = new FbSessionListener();// Facebook session Listener;
	static Activity main = null;
	private FBlogin() {
	}
	public static bd getSession(){
		return bd.k();
	}
	/**
	 * Nothing is replaced if bd.k() already returns a value. Saved state is tried first, then a
	 * new bd is made and registered with bd.a.
	 */
	public static void init(Activity context,Bundle savedInstanceState) {
		bq.a(an.INCLUDE_ACCESS_TOKENS);
		bd session = bd.k();
		if (session == null) {
			if (savedInstanceState != null) {
				session = bd.a(context, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new bd(context);
			}
			bd.a(session);
			// Only the CREATED_TOKEN_LOADED state triggers the immediate request here.
			if (session.d().equals(bo.CREATED_TOKEN_LOADED)) {
				session.a(new bh(context).b(statusCallback).b(Arrays.asList("email")).b(bn.SUPPRESS_SSO));
			}
		}
	}
	public static void logout(Activity context){
		bd session = bd.k();
		// This ensures bd.k() is non-null before onClickLogout, which does not check for null.
		if (session == null) {
			init(context,null);
		}
		onClickLogout();
	}
	public static void onClickLogin(Activity context) {
		main = context;
		bd session = bd.k();
		if (session == null) {
			init(context,null);
			session = bd.k();
		}
		// In the other branch a new bd replaces the current one via bd.a, and the same request is
		// made on that.
		if (!session.b() && !session.c()) {
			session.a(new bh(context).b(statusCallback).b(Arrays.asList("email")).b(bm.ONLY_ME).b(bn.SUPPRESS_SSO));
		} else {
			// start over with a fresh active session
			session = new bd(context);
			bd.a(session);
			session.a(new bh(context).b(statusCallback).b(Arrays.asList("email")).b(bm.ONLY_ME).b(bn.SUPPRESS_SSO));
		}
	}
	protected static void onClickLogout() {
		bd session = bd.k();
		if (!session.c()) {
			session.j();
			session.i();
		}
	}
	public static void onSaveInstanceState(Bundle outState) {
		bd.a(bd.k(), outState);
	}
	/**
	 * The callback is added on start and removed on stop. Both are skipped while there is no
	 * current bd.
	 */
	public static void onStart() {
		if(bd.k() != null)
		bd.k().a(statusCallback);
	}
	public static void onStop() {
		if(bd.k() != null)
		bd.k().b(statusCallback);
	}
}
