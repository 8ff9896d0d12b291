/*
 * Stand-in for the Facebook SDK 3.x SessionDefaultAudience (see Session).
 */
package com.facebook;

public enum SessionDefaultAudience {
	ONLY_ME
}
