package com.sellevo.dnartdroid.adapter.callback;

/**
 * Called with the position of the last row once the list's bottom is reached.
 */
public interface PositionCallback {

    void onListBottomReached(int position);
}
