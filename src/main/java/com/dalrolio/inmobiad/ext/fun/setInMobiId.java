package com.dalrolio.inmobiad.ext.fun;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dalrolio.inmobiad.ext.InMobiAdContext;
import com.dalrolio.inmobiad.ext.InMobiAdExtension;

/**
 * setInMobiId(appId): takes the InMobi app id and reports the app's download with it, which
 * dispatches Success or Error. What the runtime's getters throw is logged, not thrown.
 */
public class setInMobiId implements FREFunction {

	public FREObject call(FREContext context, FREObject[] args) {
		try {
			InMobiAdContext.APP_ID = args[0].getAsString();
		} catch (Exception e) {
			Log.d("debug", String.valueOf(e));
			return null;
		}
		InMobiAdExtension.ReportDownload(context.getActivity());
		return null;
	}
}
