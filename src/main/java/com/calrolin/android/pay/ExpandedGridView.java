package com.calrolin.android.pay;

import android.content.Context;
import android.widget.GridView;

/**
 * Grid view that measures to the full height of its rows
 *
 */
class ExpandedGridView extends GridView{
	public ExpandedGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits
		// are the mode. AT_MOST then lets the grid take the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
