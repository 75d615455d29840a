package com.sellevo.dnartdroid.adapter.callback;

/**
 * Callback with one argument-free method, called when an update happens.
 */
public interface UpdateCallback {

    void onUpdate();
}
