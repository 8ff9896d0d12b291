/*
 * Serves as the entry point of the Facebook extension: createContext replaces the static context
 * and turns on automatic install publishing, and the static dispatchStatusEventAsync forwards
 * events to that context.
 */
package com.dalrolio.facebook.ext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.facebook.Settings;

public class FacebookExtension implements FREExtension {
    public FacebookExtension() {
    }

    private static FacebookContext theContext = null;
  
	@Override
	public FREContext createContext(String arg0) {
		theContext = new FacebookContext();
        Settings.setShouldAutoPublishInstall(true);

		return theContext;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

    public final static void dispatchStatusEventAsync(String strTag, String strMessage)
    {
          // Events raised before any context exists are discarded.
          if (theContext != null)
          {
                theContext.dispatchStatusEventAsync(strTag, strMessage);
          }
    }

}
