package com.dalrolio.chatboost;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
