/*
 * Serves as the native extension entry point: createContext builds a ChatboostContext and keeps it
 * in a static field so that static code can send status events through it.
 */
package com.dalrolio.chatboostext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ChatboostExtension implements FREExtension {
	public ChatboostExtension() {
	}

	private static ChatboostContext theContext = null;

	@Override
	public FREContext createContext(String arg0) {
		theContext = new ChatboostContext();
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
          // Events sent before any context exists are dropped.
          if (theContext != null)
          {
        	  theContext.dispatchStatusEventAsync(strTag, strMessage);
          }
    }

	public static void clearAccessToken() {
		
	}

}
