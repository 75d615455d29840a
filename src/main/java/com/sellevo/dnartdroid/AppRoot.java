package com.sellevo.dnartdroid;

/**
 * Empty class with no members; being final, it cannot be subclassed.
 */
public final class AppRoot {}
