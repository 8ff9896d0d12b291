/*
 * Stand-in for the Adobe AIR runtime's FREContext (FlashRuntimeExtensions.jar), which can't be
 * had here. The host (stubs/launch/AirHost.java) hands each context its activity; status events
 * are kept in order for the host to read, as the runtime would pass them to ActionScript.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String> events = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** The host's part: the activity that the extension runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** A resource of the app by "type.name", such as "layout.activity_layer"; 0 when there is none. */
	public int getResourceId(String typeAndName) {
		int dot = typeAndName.indexOf('.');
		return activity.getResources().getIdentifier(typeAndName.substring(dot + 1), typeAndName.substring(0, dot),
				activity.getPackageName());
	}

	public void dispatchStatusEventAsync(String code, String level) {
		synchronized (events) {
			events.add(code + " " + level);
		}
	}

	/** The host's part: the status events dispatched so far, each as "code level". */
	public List<String> getStatusEvents() {
		synchronized (events) {
			return new ArrayList<String>(events);
		}
	}
}
