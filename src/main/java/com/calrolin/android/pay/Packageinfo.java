/*
 * Shows a full-screen popup that lists either packages or in-app purchase items and hands the
 * tapped item back to the caller. Each show method stores its callback, the channel and the popup
 * in static fields shared with one Handler. A tap records the item and posts message 0 or 1, and
 * the back button posts 2. The Handler then dismisses the popup and calls the matching callback. A
 * show method must run before any message arrives, since the Handler reads the popup and callback
 * fields; a second show replaces the first popup's reference.
 */
package com.calrolin.android.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calrolin.android.model.Channels;
import com.calrolin.android.model.Iaps;
import com.calrolin.android.model.Packages;
import com.calrolin.android.model.PackagesData;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.GA;

import java.util.List;

public class Packageinfo {

	static PopupWindow popup = null;
	public interface PackageCallback {
		void onClick(PackagesData data, Channels channel);
	}
	public interface IapCallback {
		void onClick(Iaps iap, Channels channel);
	}
	static PackageCallback callback = null;
	static IapCallback iapcall = null;
	static PackagesData currPd = null;
	static Iaps currIap = null;
	static Channels channel = null;
	
	public static void show(Context context, Packages packages, PackageCallback packageCallback, Channels channels) {
		GA.pay_event("view_pay_showpackages");
		callback = packageCallback;	
		channel = channels;
    	// The context must be an Activity, because it is cast to one to get the layout inflater.
    	View layout = ((Activity)context).getLayoutInflater().inflate(ClassUtil.getLayout(context, "mobilev2_337_pay_showpackage"), null);
		// The fourth argument makes the popup focusable, and FILL_PARENT in both directions lets
		// it cover the whole window.
		popup = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, true); 
		// A background drawable is set, even a transparent one, because PopupWindow needs one to
		// dismiss on outside touches and the back key.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		popup.setOutsideTouchable(true); 
		popup.setAnimationStyle(android.R.style.Animation_Activity);
		ImageButton button = (ImageButton)layout.findViewById(ClassUtil.getID(context, "mobilev2_337_back_package"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.sendEmptyMessage(2);
			}
		});
		ListView listView = (ListView)layout.findViewById(ClassUtil.getID(context, "mobilev2_337_pay_packages_list"));
		PackageAdapter adapter = new PackageAdapter(context, packages.getDatas(), listView);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// The item is kept in a static field because the Handler reads it later, after
				// this listener has returned.
				currPd = (PackagesData) parent.getItemAtPosition(position);
				// The click is posted as a message rather than handled here, so dismissal and the
				// callback run on the Handler's looper after the click returns.
				handler.sendEmptyMessage(0);
			}
			
		});

        popup.showAtLocation(layout, Gravity.TOP, 0, 0);
	}
	public static void showIap(Context context, List iaps, IapCallback iapCallback, Channels channels) {
		GA.pay_event("view_pay_showpackages");
		iapcall = iapCallback;	
		channel = channels;
    	View layout = ((Activity)context).getLayoutInflater().inflate(ClassUtil.getLayout(context, "mobilev2_337_pay_showpackage"), null);
		popup = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, true); 
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		popup.setOutsideTouchable(true); 
		// Unlike show, this popup uses the dialog animation.
		popup.setAnimationStyle(android.R.style.Animation_Dialog);
		ImageButton button = (ImageButton)layout.findViewById(ClassUtil.getID(context, "mobilev2_337_back_package"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.sendEmptyMessage(2);
			}
		});
		ListView listView = (ListView)layout.findViewById(ClassUtil.getID(context, "mobilev2_337_pay_packages_list"));
		// iaps is passed straight to IapAdapter without a type check, so its elements must be Iaps
		// for the cast in the click listener below.
		IapAdapter adapter = new IapAdapter(context, iaps, listView);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				currIap = (Iaps) parent.getItemAtPosition(position);
				handler.sendEmptyMessage(1);
			}
			
		});

        popup.showAtLocation(layout, Gravity.TOP, 0, 0);
	}
	
	// 0: package chosen, 1: iap chosen, any other value only closes the popup
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses first, so message 2 from the back button only closes the
			// popup.
			popup.dismiss();
			if (msg.what==0) {
				// Only show sets callback, so message 0 expects that show opened the popup.
				callback.onClick(currPd, channel);
			} else if (msg.what==1) {
				iapcall.onClick(currIap, channel);
			}
		}
	};
}
