/*
 * Feeds a ListView with PackagesData rows, each showing amount, description, gross price and
 * currency in four TextViews of an inflated item layout. getView recycles rows: a new row is
 * inflated once, and its looked-up views are cached in a PackageViewHolder stored as the view tag,
 * so reused rows skip the lookups.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.android.model.PackagesData;
import com.calrolin.android.utils.ClassUtil;

import java.util.List;

public class PackageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Every element must be a PackagesData, because getView casts each item to that type.
	 */
	private List datas = null;
	private ListView listView;
	
	public PackageAdapter(Context context, List datas,ListView listView) {
		this.context = context;
		this.datas = datas;
		this.listView = listView;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PackageViewHolder holder = null;
		if ( convertView == null) {
			holder = new PackageViewHolder();
			// The layout and view ids are resolved by resource name through ClassUtil rather than
			// through generated constants.
			convertView = LayoutInflater.from(context).inflate(ClassUtil.getLayout(context, "mobilev2_337_pay_showpackage_item"), null);
			holder.amount =(TextView)convertView.findViewById(ClassUtil.getID(context, "mobilev2_337_pay_showpackage_amount"));
			holder.subtitle =(TextView)convertView.findViewById(ClassUtil.getID(context, "mobilev2_337_pay_showpackage_des"));
			holder.price = (TextView)convertView.findViewById(ClassUtil.getID(context, "mobilev2_337_pay_showpackage_gross"));
			holder.title = (TextView)convertView.findViewById(ClassUtil.getID(context, "mobilev2_337_pay_showpackage_currency"));
			convertView.setTag(holder);
			
		} else {
			// A recycled row already carries its holder in the tag, so only the texts need to be
			// replaced.
			holder = (PackageViewHolder) convertView.getTag();
		}
		PackagesData pkgD = (PackagesData)this.getItem(position);
		String amount = pkgD.getAmount(); 
		String des = pkgD.getDes(); 
		String gross = pkgD.getGross();
		String currency = pkgD.getCurrency();

		holder.amount.setText(amount);
		holder.subtitle.setText(des);
		holder.price.setText(gross);
		// The currency string goes into the holder's title field.
		holder.title.setText(currency);
		return convertView;
	}

}
