/*
 * Timer task that calls PaymentDialog.runRequest once, off the calling thread.
 */
package com.web.billing;

import java.util.TimerTask;

class RequestTask extends TimerTask {

	final PaymentDialog outer;

	RequestTask(PaymentDialog outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {

		outer.runRequest();
	}

}
