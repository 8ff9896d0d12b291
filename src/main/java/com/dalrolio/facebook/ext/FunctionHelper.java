/*
 * Serves as the base for every Facebook native function: call runs invoke, logs the message of any
 * exception, and then returns null, so failures never reach the caller as errors.
 */
package com.dalrolio.facebook.ext;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public abstract class FunctionHelper implements FREFunction {
		public FREObject call(FREContext context, FREObject[] passedArgs) {
			FREObject result = null;
			try {
				result = invoke(context, passedArgs);
			} catch (Exception e) {
				Log.d("debug", String.valueOf(e.getMessage()));
			}
			return result;
		}
		// this is the method that is abstract
		abstract public FREObject invoke(FREContext context, FREObject[] passedArgs) throws Exception;
	}
