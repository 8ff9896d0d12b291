/*
 * Stand-in for the Facebook SDK 3.x Session.OpenRequest under its obfuscated name (see bd): it
 * keeps the callback; permissions, audience and login behaviour change nothing here.
 */
package com.facebook;

import android.app.Activity;

import java.util.List;

public class bh {
	bj callback;

	public bh(Activity activity) {
	}

	public bh b(bj callback) {
		this.callback = callback;
		return this;
	}

	public bh b(List<String> permissions) {
		return this;
	}

	public bh b(bm audience) {
		return this;
	}

	public bh b(bn behavior) {
		return this;
	}
}
