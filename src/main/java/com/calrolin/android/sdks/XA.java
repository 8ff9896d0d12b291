/*
 * Sends a report through XAutil with the app's package name as source, plus a user id when one is
 * known and the install referrer when present. The uid comes from Settings.getCommonUid first,
 * otherwise from the logged-in user.
 */
package com.calrolin.android.sdks;

import android.content.Context;

import com.calrolin.android.Settings;
import com.calrolin.android.Tracker;
import com.calrolin.android.model.Params;
import com.calrolin.android.user.UserCore;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.XAutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class XA {
	public static void send(Context context){
		String uid=null;
		if(Settings.getCommonUid()!=null) uid=Settings.getCommonUid();
		else if(UserCore.isLogin()) uid=UserCore.getLoginUser().getUid();
		Params params = new Params();
		params.addParameter("source", context.getPackageName());
		if(!Cutil.checkNull(uid))
			params.addParameter("uid", uid);
		if(!Cutil.checkNull(Tracker.getReferrer(context)))
		try {
			params.addParameter("ref", URLEncoder.encode(Tracker.getReferrer(context), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		XAutil.send(params);
	}
}
