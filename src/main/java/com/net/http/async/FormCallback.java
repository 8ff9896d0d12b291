package com.net.http.async;

/**
 * The handler of a request of the asynchronous client (com.web.form.a_2); both methods run on the
 * main looper.
 */
public class FormCallback {

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
