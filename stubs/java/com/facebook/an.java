/*
 * Stand-in for the Facebook SDK 3.x LoggingBehavior under its obfuscated name (see bq).
 */
package com.facebook;

public enum an {
	INCLUDE_ACCESS_TOKENS
}
