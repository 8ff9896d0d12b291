/*
 * Stand-in for the InMobi SDK's IMCommonUtil: it keeps the log level.
 */
package com.inmobi.commons;

public class IMCommonUtil {
	public enum LOG_LEVEL {
		NONE, DEBUG
	}

	private static LOG_LEVEL level = LOG_LEVEL.NONE;

	public static void setLogLevel(LOG_LEVEL logLevel) {
		level = logLevel;
	}
}
