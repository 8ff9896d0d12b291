package com.web.form;

import com.net.http.async.FormCallback;

/**
 * The handler of an {@link a_2} request under its short names: a(body) on success, a(error, body)
 * on failure.
 */
public class d extends FormCallback {

	public void a(String content) {
	}

	public void a(Throwable error, String content) {
	}

	@Override
	public void onSuccess(String content) {
		a(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		a(error, content);
	}
}
