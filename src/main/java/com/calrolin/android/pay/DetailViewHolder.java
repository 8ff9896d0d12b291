package com.calrolin.android.pay;

import android.widget.TextView;

/**
 * Holder for four text views
 *
 */
class DetailViewHolder {
	/**
	 * Looked up once per row and reused when the row is recycled.
	 */
	TextView title;
	TextView subtitle;
	TextView amount;
	TextView gross;
}
