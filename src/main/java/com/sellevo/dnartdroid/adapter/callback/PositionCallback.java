package com.sellevo.dnartdroid.adapter.callback;

/**
 * Callback with a single method that receives an integer position.
 */
public interface PositionCallback {

    void onPositionChanged(int i);
}
