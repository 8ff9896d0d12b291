package com.calrolin.android.utils;

import com.calrolin.android.model.Params;
import com.calrolin.payment.v3.android.xa.Autoxa;

/**
 * Sends the XA install log (source, uid, ref) through the payment site's log call, which Autoxa
 * posts on a thread of its own.
 */
public class XAutil {

	public static void send(Params params) {
		com.calrolin.payment.v3.utils.Params log = new com.calrolin.payment.v3.utils.Params();
		log.getMap().putAll(params.getMap());
		Autoxa.sendLog(log);
	}
}
