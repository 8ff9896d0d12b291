/*
 * Receives the action code posted by runRequest and copies the matching static result array into
 * the PaymentDialog's public fields. It then reports through onFailed, or, after a successful
 * account lookup, opens the payment web page in a dialog.
 */
package com.web.billing;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.URLDecoder;

class ResultHandler extends Handler {

	final PaymentDialog outer;

	ResultHandler(PaymentDialog outer) {
		super();
		this.outer = outer;
	}

	// 連線失敗時回傳訊息可能為null
	private static String decode(String value) {
		// A null stays null, because failed requests leave slots null; decoding uses the platform
		// default charset.
		return value != null ? URLDecoder.decode(value) : null;
	}

	@Override
	public void handleMessage(Message input) {
		switch (input.what) {
		case 11:
			if (outer.progressDialog != null)
				outer.progressDialog.dismiss();
			outer.returnCode = outer.resultIap[0];
			outer.returnDesc = decode(outer.resultIap[1]);
			// 成功
			if (outer.resultIap[0].equals("0")) {
				outer.resultIap[3] += "&redirectUrl=url://"
						+ "&redirectCancelUrl=cancel://"
						+ "&redirectErrUrl=errurl://";
				try {
					outer.buildWebView();
					outer.dialog.show();
					outer.webView.loadUrl(outer.resultIap[3]);
				} catch (Exception e) {
					// Errors while building or loading the page are only logged.
					Log.i("ex", "IDS ex=" + e);
				}
			} else {// 失敗
				outer.onFailed();
			}
			break;

		case 22:
			outer.returnCode = outer.resultBatch[0];
			outer.returnDesc = decode(outer.resultBatch[1]);
			// Slot 3 is trans_id in the mapping request's field list.
			outer.transId = outer.resultBatch[3];
			if (outer.progressDialog != null)
				outer.progressDialog.dismiss();
			outer.onFailed();
			break;

		case 33:// batchOrder
			outer.returnCode = outer.resultBilling[0];
			outer.returnDesc = decode(outer.resultBilling[1]);
			outer.transId = outer.resultBilling[2];
			if (outer.progressDialog != null)
				outer.progressDialog.dismiss();
			outer.onFailed();
			break;

		case 55:// check status
			outer.returnCode = outer.resultStatus[0];
			outer.returnDesc = decode(outer.resultStatus[1]);
			outer.transId = outer.resultStatus[2];
			outer.uid = outer.resultStatus[3];
			outer.status = outer.resultStatus[4];
			if (outer.progressDialog != null)
				outer.progressDialog.dismiss();
			outer.onFailed();// 此狀態代表一切以完成
			break;

		default:
			break;

		}

		super.handleMessage(input);
	}

}
