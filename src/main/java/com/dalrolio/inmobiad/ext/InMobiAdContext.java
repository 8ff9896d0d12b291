/*
 * Registers setInMobiId for the AIR side and holds the app id and context instance that the
 * download report uses.
 */
package com.dalrolio.inmobiad.ext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dalrolio.inmobiad.ext.fun.setInMobiId;

import java.util.HashMap;
import java.util.Map;

public class InMobiAdContext extends FREContext {

	public static InMobiAdContext Instance = null;
	/**
	 * Read by ReportDownload when the tracker is initialized, so it must hold the real id before
	 * that call.
	 */
	public static String APP_ID = "YOUR_INMOBI_APP_ID";

	@Override
	public void dispose() {
	}

	// 用来注册方法
	@Override
	public Map<String, FREFunction> getFunctions() {
		// ReportDownload sends its status events through Instance and skips them while it is null.
		Instance = this;

		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("setInMobiId", new setInMobiId());
		
		return functionMap;
	}
}
