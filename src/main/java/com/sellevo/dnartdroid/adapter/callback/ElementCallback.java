package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.User;

/**
 * Receives the User whose picture or name was clicked.
 */
public interface ElementCallback {

    void onUserClick(User user);
}
