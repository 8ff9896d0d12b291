package com.calrolin.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * Looks resources up by type and name in the app's resource table, so that the SDK's code works
 * inside any app that ships its resources.
 */
public class ClassUtil {

	public static int getIDfromR(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getID(Context context, String name) {
		return getIDfromR(context, "id", name);
	}

	public static int getLayout(Context context, String name) {
		return getIDfromR(context, "layout", name);
	}

	public static int getDrawable(Context context, String name) {
		return getIDfromR(context, "drawable", name);
	}

	/**
	 * Null when the app has no string of that name.
	 */
	public static String getResourceString(Context context, String name) {
		int id = getIDfromR(context, "string", name);
		return id == 0 ? null : context.getString(id);
	}

	public static CharSequence getResourceStringBlack(Context context, String name) {
		SpannableString text = new SpannableString(String.valueOf(getResourceString(context, name)));
		text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), 0);
		return text;
	}

	public static CharSequence getResourceStringUnderline(Context context, String name) {
		SpannableString text = new SpannableString(String.valueOf(getResourceString(context, name)));
		text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		return text;
	}

	public static CharSequence getResourceStringHtml(Context context, String name) {
		return Html.fromHtml("<font color=\"#000000\">" + getResourceString(context, name) + "</font>");
	}
}
