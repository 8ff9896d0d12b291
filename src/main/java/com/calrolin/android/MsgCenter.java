/*
 * Builds Msg results: fixed codes 101, 102 and 103 with English texts mark parameter, JSON and
 * connection errors, and the no-argument Msg marks success.
 */
package com.calrolin.android;

import com.calrolin.android.model.Msg;

public class MsgCenter {

	public static Msg createParamErrorMsg() {
		Msg feedback=new Msg(101,"Params Error");
		return feedback;
	}
	
	public static Msg createJsonErrorMsg() {
		Msg feedback=new Msg(102,"Json Error");
		return feedback;
	}
	
	public static Msg createNetErrorMsg() {
		Msg feedback=new Msg(103,"Connect Error");
		return feedback;
	}
	public static Msg createSuccessMsg() {
		Msg feedback=new Msg();
		return feedback;
	}
}
