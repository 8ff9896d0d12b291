/*
 * Renders each payment channel as a list row with an image, a title and a text line, all looked up
 * by resource name. A row layout is inflated only when no recycled view is passed in. The image
 * shows a cached bitmap or a default drawable right away. The image view is tagged with the image
 * URL so that a later load callback can find the matching row in the list and set the bitmap. If
 * the row has since been reused for another URL, the callback finds nothing and sets nothing.
 * Views missing from the row layout are skipped.
 */
package com.calrolin.payment.v3.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.payment.v3.model.Channel;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.payment.v3.utils.ImageUtil;

import java.util.List;

public class PayAdapter extends ArrayAdapter{
	
    private static final String LIST_ITEMTIT="ItemTitle_pay";	
    private static final String LIST_ITEMIMG="ItemImage_pay";	
    private static final String LIST_ITEMTEX="ItemText_pay";	
    private static final String LISTITEM="elex_pay_listitem";	
    private static final String PAY_DEFAULT_IMG="elex_loading_default";	
    ImageUtil imgu=null;
    ListView list = null;
   
    /**
     * The list view is kept so that image callbacks can search it by tag; the adapter's context
     * must be an Activity, because getView casts it.
     */
    public PayAdapter(Context context, List objects,ListView listview) {
    	super(context, 0, objects);
		imgu=ImageUtil.getInstance();
		list=listview;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	     Activity activity = (Activity) getContext();
	     if(null == convertView)
	     {     
	         LayoutInflater inflater = activity.getLayoutInflater();
	         convertView = inflater.inflate(ClassUtil.getIDfromR(activity,"layout",LISTITEM), null);
	     }
	     // Lookup view for data population
	     Channel channel = (Channel) getItem(position);
	     String img = channel.getImg();
	     String no  = channel.getName();
	     String txt= channel.getText();
	     //客戶端圖片快取
	     ImageView ii = (ImageView) convertView.findViewById(ClassUtil.getIDfromR(activity, "id", LIST_ITEMIMG));
	     if(ii!=null){
	    	 // The tag must be set before the load starts, so that the callback's findViewWithTag
	    	 // can match this view by the same URL string.
	    	 ii.setTag(img);
		     Bitmap cacheimg=imgu.getBitmapByUrl(img,new ImageUtil.ImageCallback() {
			     public void imageLoad(Bitmap bitmap, String imageUrl) {
			    	ImageView iv = (ImageView) list.findViewWithTag(imageUrl);
			    	if(iv!=null){
			    		iv.setImageBitmap(bitmap);
			    	}
			     }
		     });
		     // A null result means the bitmap is not cached yet, so a placeholder is shown until
		     // the callback sets the real image.
		     if(cacheimg==null){
		    	 ii.setImageResource(ClassUtil.getIDfromR(activity,"drawable",PAY_DEFAULT_IMG));
		     }else{
		    	 ii.setImageBitmap(cacheimg);
		     }
	     }
	     TextView tv= (TextView) convertView.findViewById(ClassUtil.getIDfromR(activity, "id", LIST_ITEMTIT));
	     if(tv!=null){
	    	 tv.setText(no);
	     }
	     TextView tx= (TextView) convertView.findViewById(ClassUtil.getIDfromR(activity, "id", LIST_ITEMTEX));
	     if(tx!=null){
	    	 tx.setText(txt);
	     }
	     return convertView;
	}
}
