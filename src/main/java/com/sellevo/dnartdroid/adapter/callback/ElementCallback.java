package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Deviation2;

/**
 * Receives the Deviation2 that was updated.
 */
public interface ElementCallback {

    void onElementUpdated(Deviation2 item);
}
