/*
 * Stand-in for Google Play services' Scope: a permission that a client asks for (see GoogleApiClient).
 */
package com.google.android.gms.common.api;

public class Scope {
	final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}
