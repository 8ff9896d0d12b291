/*
 * Stand-in for the MobileAppTracker SDK's MATResponse (see MobileAppTracker).
 */
package com.mobileapptracker;

import org.json.JSONObject;

public interface MATResponse {
	void didSucceedWithData(JSONObject data);
}
