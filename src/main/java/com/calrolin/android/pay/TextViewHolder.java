package com.calrolin.android.pay;

import android.widget.TextView;

/**
 * Holder for a single text view
 *
 */
class TextViewHolder {
	/**
	 * Looked up once per row and reused when the row is recycled.
	 */
	TextView text;
}
