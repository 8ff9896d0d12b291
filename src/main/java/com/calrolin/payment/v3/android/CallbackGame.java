package com.calrolin.payment.v3.android;

import com.calrolin.payment.v3.model.ErrorMsg;
import com.calrolin.payment.v3.model.Order;

/**
 * What the pay SDK (Payelex) tells the game: init's status (100 ready, 101 failed) and each
 * order's outcome.
 */
public interface CallbackGame {
	boolean onInit(int status, ErrorMsg error);

	boolean onSuccess(Order order);

	boolean onPending(Order order);

	boolean onFailed(Order order, ErrorMsg error);

	boolean onCancelled();
}
