/*
 * Binds a list of Iaps items to ListView rows, one row per item, and reuses row views through a
 * DetailViewHolder kept in each view's tag. The layout and view IDs are looked up by resource name
 * through ClassUtil at run time.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.android.model.Iaps;
import com.calrolin.android.utils.ClassUtil;

import java.util.List;

public class IapAdapter extends BaseAdapter{

	private Context context;
	private List<Iaps> datas = null;
	private ListView listView;
	
	public IapAdapter(Context context, List<Iaps> datas, ListView listView){
		this.context = context;
		this.datas = datas;
		this.listView = listView;
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the ID, so an ID follows the row's place rather than the item if
		// datas is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder;
		// A new row is inflated and its four TextViews found only once, and a recycled row gets
		// them back from its tag instead of searching again.
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ClassUtil.getLayout(context, "mobilev2_337_pay_showpackage_item"),
					null);
			holder.title = (TextView) convertView.findViewById(ClassUtil
					.getID(context, "mobilev2_337_pay_showpackage_amount"));
			holder.subtitle = (TextView) convertView.findViewById(ClassUtil
					.getID(context, "mobilev2_337_pay_showpackage_des"));
			holder.amount = (TextView) convertView.findViewById(ClassUtil
					.getID(context, "mobilev2_337_pay_showpackage_gross"));
			holder.gross = (TextView) convertView.findViewById(ClassUtil
					.getID(context, "mobilev2_337_pay_showpackage_currency"));
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		final Iaps item = (Iaps) getItem(position);
		String amount = item.getAmount();
		String des = item.getItem();
		String gross = item.getGross();
		String cc = item.getCurrency();
		// Holder field names differ from what they show: title gets the amount, subtitle the item
		// text, amount the gross, and gross the currency code.
		holder.title.setText(amount);
		holder.subtitle.setText(des);
		holder.amount.setText(gross);
		holder.gross.setText(cc);
		return convertView;
	}

}
