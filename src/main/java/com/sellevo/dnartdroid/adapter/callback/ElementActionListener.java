package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.User;

/**
 * Watch and unwatch each receive the affected User.
 */
public interface ElementActionListener {

    void onUnwatchUser(User user);

    void onWatchUser(User user);
}
