/*
 * Posts a Params set to the log endpoint on a new thread and only writes the query form and the
 * server's reply to the log; callers never get the result.
 */
package com.calrolin.payment.v3.android.xa;

import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.Params;

public class Autoxa {
	private static final String log 	= "http://web.payments.example/mobile/log";
	public static void sendLog(final Params con){
		new Thread() {
			public void run() {
				L.d("XA:" +con.toUrl());
				L.d("Result:"+HttpUtils.postRequest(log, con.getMap(), 10));
			}
		}.start();
	}
}
