/*
 * Callback receiving the channel, payment method and parameters the user chose.
 */
package com.calrolin.android.pay;

import com.calrolin.android.model.Params;

/**
 * Select Payment event interface
 *
 */
interface PaymentSelectListener {
	void onPaymentSelected(String channel,String payment,Params params);
}
