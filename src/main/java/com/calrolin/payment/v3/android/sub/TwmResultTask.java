/*
 * Wraps one payment dialog step and, when that step ends in onFailed, hands control back to the
 * owning TWM based on the dialog type: "aa" goes to billing, "billing" goes to checking, and
 * "check" goes to finishBilling.
 */
package com.calrolin.payment.v3.android.sub;

import com.web.billing.PaymentDialog;
import com.calrolin.payment.v3.utils.L;

class TwmResultTask extends PaymentDialog {
	@Override
	public void onFailed(){
		String t = getType();
		L.d("TWM Type:"+t);
		if ("aa".equals(t)) {
			if (!owner.callBilling(this)) {
				L.e("AATYPE ERROR:" + getReturnDesc());
				owner.alert(getReturnDesc());
			}
		} else if ("billing".equals(t)) {
			if (!owner.callCheck(this)) {
				L.e("BILLTYPE ERROR:" + getReturnDesc());
				owner.alert(getReturnDesc());
			}
		} else if ("check".equals(t)) {
			owner.finishBilling(this);
		}
	}

	public TwmResultTask(TWM p) {
		this.owner = p;
	}

	final TWM owner;
}
