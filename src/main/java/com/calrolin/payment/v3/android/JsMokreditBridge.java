/*
 * Keeps a reference to the mall activity, which registers it as the page script object "mokredit".
 */
package com.calrolin.payment.v3.android;

class JsMokreditBridge {

	final PayelexMobileMall mall;
	
	JsMokreditBridge(PayelexMobileMall mall){
		this.mall = mall;
	}
	
}
