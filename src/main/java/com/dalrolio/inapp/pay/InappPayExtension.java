/*
 * Creates the payment context and sends status events to it from anywhere in the extension. Both
 * dispatch methods drop an event when no context exists. The Purchase overload packs the tag,
 * type, original JSON and signature into one JSON string sent as PRODUCT_HANDLE.
 */
package com.dalrolio.inapp.pay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.dalrolio.inapp.android.util.Purchase;

import org.json.JSONObject;

public class InappPayExtension implements FREExtension {

	/**
	 * Replaced on every createContext call, so events go to the most recently created context.
	 */
	private static InappPayContext theContext = null;

	@Override
	public FREContext createContext(String arg0) {
		theContext = new InappPayContext();
		return theContext;
	}

	@Override
	public void dispose() {
		if (theContext != null) {
			theContext.dispose();
		}
		theContext = null;
	}


	@Override
	public void initialize() {
	}


	public static final void dispatchStatusEventAsync(String strTag, String strMessage) {
		if (theContext != null) {
			theContext.dispatchStatusEventAsync(strTag, strMessage);
		}
	}


	/**
	 * The shown callers pass the tags purchase, owned or consume. If building the JSON fails, the
	 * trace is printed and no event is sent.
	 */
	public static final void dispatchStatusEventAsync(final Purchase purchase, final String tag) {
		if (purchase != null && theContext != null) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("tag", tag);
				jsonObject.put("type", purchase.getItemType());
				jsonObject.put("info", purchase.getOriginalJson());
				jsonObject.put("signature", purchase.getSignature());
				String strJson = jsonObject.toString();

				dispatchStatusEventAsync("PRODUCT_HANDLE", strJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
