/*
 * Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value (int, Number, Boolean or
 * String) handed between the runtime and an extension.
 */
package com.adobe.fre;

public class FREObject {
	private final Object value;

	FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return (String) value;
	}

	public int getAsInt() {
		return ((Number) value).intValue();
	}

	public double getAsDouble() {
		return ((Number) value).doubleValue();
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
