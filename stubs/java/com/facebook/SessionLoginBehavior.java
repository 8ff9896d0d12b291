/*
 * Stand-in for the Facebook SDK 3.x SessionLoginBehavior (see Session).
 */
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
