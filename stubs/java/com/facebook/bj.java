/*
 * Stand-in for the Facebook SDK 3.x Session.StatusCallback under its obfuscated name (see bd).
 */
package com.facebook;

public interface bj {
	void a(bd session, bo state, Exception exception);
}
