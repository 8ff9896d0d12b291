/*
 * Lists the values of InputSelectData items with the same row layout as InputAdapter but with no
 * selected-row highlight. Each list element must be an InputSelectData, or the cast in getView
 * throws ClassCastException.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrolin.android.model.InputSelectData;
import com.calrolin.android.utils.ClassUtil;

import java.util.List;

public class InputSpinnerAdapter extends BaseAdapter
{
	private List inputlist = null;
	private Context context = null;
	
	public InputSpinnerAdapter(List inputlist, Context context)
	{
		this.inputlist = inputlist;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// inputlist is held by reference, so changes to that list appear once the view asks the
		// adapter again.
		return inputlist.size();
	}

	@Override
	public Object getItem(int position) {
		return inputlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		// The row is inflated and its text view found only for a new row, and a recycled row
		// reuses the TextViewHolder kept in its tag.
		if (convertView == null) {
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ClassUtil.getLayout(context, "mobilev2_337_payinput_select_bg"),
					null);
			holder.text = (TextView) convertView.findViewById(ClassUtil
					.getID(context, "mobilev2_337_payinput_select_text"));
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		holder.text.setText(
				((InputSelectData)inputlist.get(position)).getValue()
				);
		return convertView;
	}

}
