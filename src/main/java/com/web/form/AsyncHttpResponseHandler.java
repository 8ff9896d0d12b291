package com.web.form;

/**
 * The handler of an {@link AsyncHttpClient} request; both methods run on the main looper.
 */
public class AsyncHttpResponseHandler {

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
