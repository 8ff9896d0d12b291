package com.dalrolio.inmobiad.ext.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dalrolio.inmobiad.ext.InMobiAdContext;
import com.dalrolio.inmobiad.ext.InMobiAdExtension;

/**
 * setInMobiId(appId): takes the InMobi app id and reports the app's download with it, which
 * dispatches Success or Error.
 */
public class setInMobiId implements FREFunction {

	public FREObject call(FREContext context, FREObject[] args) {
		InMobiAdContext.APP_ID = args[0].getAsString();
		InMobiAdExtension.ReportDownload(context.getActivity());
		return null;
	}
}
