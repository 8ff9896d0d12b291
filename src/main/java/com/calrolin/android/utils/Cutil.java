package com.calrolin.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calrolin.payment.v3.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Cutil {

	/**
	 * True when any argument is null or a String that is blank. A String[] passed alone is taken
	 * as the argument list.
	 */
	public static boolean checkNull(Object... objects) {
		if (objects == null) {
			return true;
		}
		for (Object o : objects) {
			if (o == null || (o instanceof String && ((String) o).trim().length() == 0)) {
				return true;
			}
		}
		return false;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void alert(Context context, String msg, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(android.R.string.ok, listener).show();
	}

	/**
	 * Opens url in the browser. A login key, when given, goes along as the loginkey parameter so
	 * that the site knows the user.
	 */
	public static void redirectTo337(Context context, String url, String loginkey) {
		if (!checkNull(loginkey)) {
			try {
				url += (url.indexOf('?') < 0 ? "?" : "&") + "loginkey=" + URLEncoder.encode(loginkey, "utf-8");
			} catch (UnsupportedEncodingException e) {
				L.e("loginkey not encoded");
			}
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
