package com.calrolin.android.pay;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Currency list item holder
 *
 */
class CurrencyViewHolder {
	/**
	 * Filled once per inflated row and stored in the row's tag.
	 */
	ImageView icon;
	TextView name;
}
