/*
 * Runs each extension function through invoke and catches any exception it throws. The exception
 * message is logged under the debug tag, and the caller gets null back.
 */
package com.dalrolio.inapp.pay;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

abstract public class FunctionHelper implements FREFunction {
	public abstract FREObject invoke (FREContext context, FREObject[] passedArgs)
            throws Exception;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject o = null;
		
		try
		{
			o = invoke(context, args);
		}
		catch (Exception ex)
		{
			Log.d("debug", String.valueOf(ex.getMessage()));
		}
		
		return o;
	}
	
}
