package com.calrolin.android.pay;

import android.widget.TextView;

/**
 * Holder for a title text view
 *
 */
class TitleViewHolder {
	/**
	 * Looked up once per row and reused when the row is recycled.
	 */
	TextView title;
}
