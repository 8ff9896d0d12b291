/*
 * Stand-in for the Facebook SDK 3.x SessionLoginBehavior under its obfuscated name (see bd).
 */
package com.facebook;

public enum bn {
	SUPPRESS_SSO
}
