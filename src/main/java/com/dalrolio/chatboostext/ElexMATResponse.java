/*
 * Logs the JSON body of each successful tracking response, and is attached only in debug mode.
 */
package com.dalrolio.chatboostext;

import android.util.Log;

import com.mobileapptracker.MATResponse;

import org.json.JSONObject;

public class ElexMATResponse implements MATResponse {

	@Override
	public void didSucceedWithData(JSONObject data) {
		Log.d("my tag here", data.toString());
	}

}
