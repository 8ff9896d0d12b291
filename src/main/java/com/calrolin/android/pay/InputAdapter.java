/*
 * Lists InputSelectData values and highlights one selected row by swapping its background
 * drawable. setSelect changes which row is highlighted and makes the list redraw.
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

public class InputAdapter extends BaseAdapter
{
	private List inputlist = null;
	private Context context = null;
	/**
	 * Position of the highlighted row. It starts at 0, so the first row is highlighted until
	 * setSelect is called, and a value outside 0..count-1 highlights no row.
	 */
	private int index = 0;
	
	public InputAdapter(List inputlist, Context context){
		this.inputlist = inputlist;
		this.context = context;
	}
	
	@Override
	public int getCount() {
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
		TitleViewHolder holder;
		if (convertView == null) {
			holder = new TitleViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ClassUtil.getLayout(context, "mobilev2_337_payinput_select_bg"),
					null);
			holder.title = (TextView) convertView.findViewById(ClassUtil
					.getID(context, "mobilev2_337_payinput_select_text"));
			convertView.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}
		// Every row is reset to the off background first, because a recycled view may still carry
		// the on background from an earlier position.
		holder.title.setBackgroundResource(ClassUtil.getDrawable(context,"mobilev2_337_pay_methodinput_select_off"));
		if(position == index){
			holder.title.setBackgroundResource(ClassUtil.getDrawable(context,"mobilev2_337_pay_methodinput_select_on"));
		}
		holder.title.setText(
				((InputSelectData)inputlist.get(position)).getValue()
				);
		return convertView;
	}
	
	public void setSelect(int index)
	{
		this.index = index;
		// Invalidating the data makes the list rebuild its rows, so getView applies the highlight
		// for the new index.
		this.notifyDataSetInvalidated();
	}

}
