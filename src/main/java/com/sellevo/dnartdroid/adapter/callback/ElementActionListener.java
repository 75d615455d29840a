package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.User;

/**
 * Delete and save each receive the affected User.
 */
public interface ElementActionListener {

    void onElementDelete(User item);

    void onElementSave(User item);
}
