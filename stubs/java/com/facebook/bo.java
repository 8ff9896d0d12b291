/*
 * Stand-in for the Facebook SDK 3.x SessionState under its obfuscated name (see bd).
 */
package com.facebook;

public enum bo {
	CREATED, CREATED_TOKEN_LOADED, OPENED, CLOSED
}
