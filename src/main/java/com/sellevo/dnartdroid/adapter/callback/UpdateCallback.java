package com.sellevo.dnartdroid.adapter.callback;

/**
 * Called when the "more info" button is clicked.
 */
public interface UpdateCallback {

    void onMoreInfoClick();
}
