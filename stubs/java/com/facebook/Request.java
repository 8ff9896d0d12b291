/*
 * Stand-in for the Facebook SDK 3.x graph Request. No graph server can be had: the answer, given
 * on the main thread, is a graph object made from the request itself, carrying the path, the
 * method and the parameters asked for, and the session's token.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod method;
	private Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.method = method;
		this.callback = callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		final Response response;
		try {
			JSONObject params = new JSONObject();
			if (parameters != null) {
				for (String key : parameters.keySet()) {
					params.put(key, String.valueOf(parameters.get(key)));
				}
			}
			response = new Response(new JSONObject().put("path", graphPath).put("method", method.name())
					.put("params", params).put("access_token", session.getAccessToken()));
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}
}
