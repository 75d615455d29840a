package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.User;

/**
 * Receives the User that was updated.
 */
public interface ElementCallback {

    void onElementUpdated(User item);
}
