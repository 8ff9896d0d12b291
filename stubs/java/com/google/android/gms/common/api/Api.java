/*
 * Stand-in for Google Play services' Api: the name of a service that a client uses (see GoogleApiClient).
 */
package com.google.android.gms.common.api;

public class Api {
	final String name;

	public Api(String name) {
		this.name = name;
	}
}
