/*
 * Collects raw text and rendered nested elements, then wraps them in one opening and closing tag
 * when turned into a string.
 */
package com.calrolin.android.utils;

/**
 * Builds an HTML element as text: &lt;tag&gt;contents&lt;/tag&gt;.
 */
public class HtmlMaker {
	private final String tag;
	private final StringBuilder content = new StringBuilder();

	public HtmlMaker(String tag) {
		this.tag = tag;
	}

	public void addContent(String text) {
		content.append(text);
	}

	/**
	 * Takes the nested element's text now, so anything added to it later does not show here.
	 */
	public void addHtml(HtmlMaker html) {
		content.append(html.toString());
	}

	@Override
	public String toString() {
		return "<" + tag + ">" + content + "</" + tag + ">";
	}
}
