/*
 * Stand-in for Google Play services' Plus Person under its obfuscated name (see plus.d).
 */
package com.google.android.gms.plus.a.b;

public class a_2 {
	private final String id;
	private final String displayName;

	public a_2(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	/** The id. */
	public String p() {
		return id;
	}

	/** The display name. */
	public String n() {
		return displayName;
	}

	/** The name. */
	public g t() {
		return new g(displayName);
	}
}
