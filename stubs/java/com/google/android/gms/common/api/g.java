/*
 * Stand-in for Google Play services' GoogleApiClient.Builder under its obfuscated name (see e).
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class g {
	private final e client;

	public g(Context context) {
		client = new e(context);
	}

	public g a(h callbacks) {
		client.callbacks = callbacks;
		return this;
	}

	public g a(i listener) {
		client.failed = listener;
		return this;
	}

	public g a(Api api, Object options) {
		return this;
	}

	public g a(Scope scope) {
		return this;
	}

	public e b() {
		return client;
	}
}
