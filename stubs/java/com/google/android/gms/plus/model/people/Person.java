/*
 * Stand-in for Google Play services' Plus Person, with its Name (see plus.Plus).
 */
package com.google.android.gms.plus.model.people;

public class Person {
	private final String id;
	private final String displayName;

	public Person(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Name getName() {
		return new Name(displayName);
	}

	/**
	 * Only toString gives the name here; Play services' Person.Name gives it through getFormatted.
	 */
	public static class Name {
		private final String formatted;

		Name(String formatted) {
			this.formatted = formatted;
		}

		@Override
		public String toString() {
			return formatted;
		}
	}
}
