package com.calrolin.android.utils;

/**
 * Gathers JavaScript statements into one script element.
 */
public class JSmake {
	private final StringBuilder js = new StringBuilder();

	public JSmake addJS(String code) {
		js.append(code).append('\n');
		return this;
	}

	@Override
	public String toString() {
		return "<script type=\"text/javascript\">\n" + js + "</script>";
	}
}
