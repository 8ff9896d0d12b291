package com.calrolin.android.pay;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for an icon and two text views
 *
 */
class ItemViewHolder {
	/**
	 * Looked up once per row and reused when the row is recycled.
	 */
	ImageView icon;
	TextView title;
	TextView subtitle;
}
