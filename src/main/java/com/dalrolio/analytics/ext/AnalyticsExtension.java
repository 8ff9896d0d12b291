/*
 * createContext ignores its context-type argument and builds a new AnalyticsContext on each call,
 * and that context's function table does the work; initialize and dispose do nothing.
 */
package com.dalrolio.analytics.ext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

//AIR entry point
public class AnalyticsExtension implements FREExtension {

	@Override
	public FREContext createContext(String arg0) {
	    return  new AnalyticsContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
