package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Comment;

/**
 * Fetches the replies under one comment, or the comments themselves.
 */
public interface ItemActionListener {

    void onFetchReplies(Comment comment, int offset);

    void onFetchComments();
}
