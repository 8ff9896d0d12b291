/*
 * Wraps each native function so that any exception thrown by invoke is logged by its message, and
 * the caller receives null instead of an error.
 */
package com.dalrolio.chatboostext;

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

	abstract public FREObject invoke(FREContext context, FREObject[] passedArgs)
			throws Exception;
}
