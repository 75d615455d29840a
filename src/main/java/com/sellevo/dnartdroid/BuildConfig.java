package com.sellevo.dnartdroid;

/**
 * The build configuration class that ACRA is pointed at (buildConfigClass). This build sets no
 * fields in it.
 */
public final class BuildConfig {}
