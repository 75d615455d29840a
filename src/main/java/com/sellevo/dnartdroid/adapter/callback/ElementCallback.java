package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.ElementItem;

/**
 * Receives the ElementItem that was updated.
 */
public interface ElementCallback {

    void onElementUpdated(ElementItem item);
}
