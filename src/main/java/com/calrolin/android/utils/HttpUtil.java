package com.calrolin.android.utils;

import com.calrolin.payment.v3.utils.HttpUtils;

public class HttpUtil {

	/**
	 * Blocking GET; the body, or null when the server can't be reached.
	 */
	public static String getString(String url) {
		return HttpUtils.getStringFromUrl(url, 10);
	}
}
