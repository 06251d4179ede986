package com.garrorel;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
