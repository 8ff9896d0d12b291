/*
 * Keeps a reference to the mall activity, which registers it as the page script object "android".
 */
package com.calrolin.payment.v3.android;

class JsAndroidBridge {

	final PayelexMobileMall mall;
	
	JsAndroidBridge(PayelexMobileMall mall){
		this.mall = mall;
	}
	
}
