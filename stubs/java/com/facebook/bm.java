/*
 * Stand-in for the Facebook SDK 3.x SessionDefaultAudience under its obfuscated name (see bd).
 */
package com.facebook;

public enum bm {
	ONLY_ME
}
