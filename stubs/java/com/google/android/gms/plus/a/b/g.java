/*
 * Stand-in for Google Play services' Person.Name under its obfuscated name (see a_2).
 */
package com.google.android.gms.plus.a.b;

public class g {
	private final String formatted;

	g(String formatted) {
		this.formatted = formatted;
	}

	@Override
	public String toString() {
		return formatted;
	}
}
