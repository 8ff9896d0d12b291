/*
 * Routes each step result that PaymentDialog reports through onFailed back into TWM by step type:
 * "aa" leads to billing, "billing" leads to check, and "check" leads to finishBilling. When the
 * next step can't start, the return description is shown.
 */
package com.calrolin.android.pay.sub;

import com.web.billing.PaymentDialog;
import com.calrolin.payment.v3.utils.L;

class TWMStepHandler extends PaymentDialog {

	final TWM twm;

	public TWMStepHandler(TWM twm) {
		this.twm = twm;
	}

	@Override
	public void onFailed() {
		String type;
		type = getType();
		L.v("TWM Type:" + type);
		if ("aa".equals(type)) {// 登入

			if (!twm.callBilling(this)) {
				L.e("AATYPE ERROR:" + getReturnDesc());
				twm.alert(getReturnDesc());
			}
		} else if ("billing".equals(type)) {

			if (!twm.callCheck(this)) {
				L.e("BILLTYPE ERROR:" + getReturnDesc());
				twm.alert(getReturnDesc());
			}

		} else if ("check".equals(type)) {// 确认

			twm.finishBilling(this);
		}

	}

}
