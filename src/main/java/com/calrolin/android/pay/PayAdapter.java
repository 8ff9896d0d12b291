/*
 * Builds the list rows for payment channels, each showing a logo, a name and an info line.
 * Inflated rows are reused through a view holder kept in the row's tag. Logos come from ImageUtil:
 * a bitmap already on hand is shown at once, otherwise a default drawable appears and the callback
 * fills it in later. The callback finds its row through the ListView by URL tag, so a row recycled
 * for another channel keeps its own image. Every list element must be a Channels.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.android.model.Channels;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.payment.v3.utils.ImageUtil;
import com.calrolin.payment.v3.utils.ImageUtil.ImageCallback;

import java.util.List;

public class PayAdapter extends BaseAdapter {
                
        private Context context;
        private List list;
        private final static String LIST_ITEMIMG  = "ItemImage_pay";
        private final static String LIST_ITEMTIT = "ItemTitle_pay";
        private final static String LIST_ITEMTEX = "ItemText_pay";
        private final static String PAY_DEFAULT_IMG = "elex_loading_default";
        ImageUtil imageUtil = null;
        ListView listView;
        
        public PayAdapter(Context context, List list, ListView listView) {
        	this.list = list;
        	this.context = context;
    		this.listView = listView;
        	imageUtil = ImageUtil.getInstance();
        }
        
		@Override
		public int getCount() {
			// The list must be non-null, and each of its elements becomes one row.
			return list.size();
		}

		@Override
		public Channels getItem(int position) {
			// A non-Channels element throws ClassCastException here.
			return (Channels)list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			// A row is inflated only when there is no recycled view to reuse, and its holder is
			// read back from the tag otherwise.
			if (convertView == null) {
				holder = new ItemViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(ClassUtil.getLayout(context, "mobilev2_337_pay_listchannelsitem"), null);
				holder.icon = (ImageView)convertView.findViewById(ClassUtil.getIDfromR(context, "id", LIST_ITEMIMG));
				holder.title = (TextView)convertView.findViewById(ClassUtil.getIDfromR(context, "id", LIST_ITEMTIT));
				holder.subtitle = (TextView)convertView.findViewById(ClassUtil.getIDfromR(context, "id", LIST_ITEMTEX));
 				convertView.setTag(holder);
 			} else  {
 				holder = (ItemViewHolder)convertView.getTag();
 			}
			
			Channels channels = this.getItem(position);
			
			String imgurl = channels.getLogo();
			String title = channels.getName();
			String info = channels.getInfo();
			
			if (holder.icon!=null) {
				// the url tag lets the async callback find the row's image view
				holder.icon.setTag(imgurl);
				// A non-null result means the bitmap was available at once; null means the
				// callback delivers it later.
				Bitmap bm = imageUtil.getBitmapByUrl(imgurl, new ImageCallback() {
					@Override
					public void imageLoad(Bitmap bm, String url) {
						// When the row has been recycled for another URL, no view carries this
						// tag, so the late bitmap is dropped; if several rows share a URL, only
						// the first match is updated.
						ImageView imageView = (ImageView)listView.findViewWithTag(url);
						if(imageView != null) {
							imageView.setImageBitmap(bm);
						}
					}
				});
				if (bm==null) {
					// The placeholder shows while the logo loads.
					holder.icon.setImageResource(ClassUtil.getIDfromR(context, "drawable", PAY_DEFAULT_IMG));
				} else {
					holder.icon.setImageBitmap(bm);
				}
			}
			// Unlike icon, subtitle and title are not null-checked, so the item layout must
			// contain both views.
			holder.subtitle.setText(info);
            holder.title.setText(title);
			return convertView;
		}


}
