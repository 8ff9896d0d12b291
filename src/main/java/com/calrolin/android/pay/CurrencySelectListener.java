package com.calrolin.android.pay;

import com.calrolin.android.model.Currency;

/**
 * Callback for a selected currency
 *
 */
interface CurrencySelectListener {
	/**
	 * Receives the Currency the user picked from the list.
	 */
	void onCurrencySelected(Currency currency);
}
