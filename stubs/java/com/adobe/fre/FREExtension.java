/*
 * Stand-in for the Adobe AIR runtime's FREExtension: the entry class of a native extension.
 */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
