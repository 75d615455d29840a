package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Comment;

/**
 * Two unrelated events share this listener: a click on an element and a refresh request.
 */
public interface ItemActionListener {

    void onItemClick(Comment element, int i);

    void onRefresh();
}
