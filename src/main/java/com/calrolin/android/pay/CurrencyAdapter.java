/*
 * Supplies the rows of a currency list. Each row is inflated from a layout looked up by name and
 * shows the Currency's image and name. The row's views are cached in a CurrencyViewHolder stored
 * as its tag, so recycled rows skip the lookups.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolin.android.model.Currency;
import com.calrolin.android.utils.ClassUtil;

import java.util.List;

/**
 * Adapter for the currency list
 *
 */
class CurrencyAdapter extends BaseAdapter {
	private List items = null;
	private Context context = null;
	private int selectedIndex = 0;


	/**
	 * The list is kept as given and must hold Currency objects, since getView casts each item.
	 */
	public CurrencyAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CurrencyViewHolder holder;
		// A null convertView means there is no recycled row; otherwise the holder tagged onto it
		// earlier is reused.
		if (null == convertView) {
			holder = new CurrencyViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(ClassUtil.getLayout(context, "mobilev2_337_currency_select_item"), null);
			holder.icon = (ImageView) convertView.findViewById(ClassUtil.getID(context, "mobilev2_337_currency_select_img"));
			holder.name = (TextView) convertView.findViewById(ClassUtil.getID(context, "mobilev2_337_currency_select_text"));
			
			convertView.setTag(holder);
		} else {
			holder = (CurrencyViewHolder) convertView.getTag();
		}
		
		Currency currency = (Currency)getItem(position);
		
		// The drawable is resolved from the name held in the currency's image field.
		holder.icon.setImageResource(ClassUtil.getIDfromR(context, "drawable", currency.getImg()));
		holder.name.setText(currency.getName());
		
		return convertView;
	}

}
