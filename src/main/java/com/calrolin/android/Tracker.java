/*
 * Receives the Play Store install-referrer broadcast, URL-decodes the referrer extra and saves it
 * once to a private file. getReferrer later reads that file back and returns null until a referrer
 * has been stored.
 */
package com.calrolin.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.FileUtil;
import com.calrolin.payment.v3.utils.L;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Google Play referral handler.
 */
public class Tracker extends BroadcastReceiver {

    private final String INSTALL_ACTION = "com.android.vending.INSTALL_REFERRER";

    private static final String ELEX337TRACKERFILE	= "ELEX337TRACKERFILE";

      public static String getReferrer(Context context) {
        File tracker	= new File(context.getFilesDir(),ELEX337TRACKERFILE);
	    if(tracker.exists()){
	    	return FileUtil.readFile(tracker.getAbsolutePath());
	    }
        return null;
    }
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(INSTALL_ACTION))
		{
			String refferer = intent.getStringExtra("referrer");
			if(!Cutil.checkNull(refferer))
			{
				L.v("referrer:" + refferer);
				try
				{
					// Decoding turns %3D into '=', so utm_source%3Dx is stored as utm_source=x; a
					// malformed escape throws IllegalArgumentException, which is caught below.
					refferer=URLDecoder.decode(refferer,"utf-8");
					if(!Cutil.checkNull(refferer)){
						File tracker	= new File(context.getFilesDir(),ELEX337TRACKERFILE);
						// Only the first referrer is kept; later broadcasts leave the existing
						// file untouched.
						if(!tracker.exists()){
						    FileUtil.writeFile(tracker.getAbsolutePath(), refferer);
						}
					}
				} catch (UnsupportedEncodingException | IllegalArgumentException e)
				{
					L.e("referrer error");
				}
			}
		}

	}
}
