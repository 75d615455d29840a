package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Comment;

/**
 * The reply callback receives the reply and the comment it answers.
 */
public interface ElementSelectionListener {

    void onPostComment(Comment comment);

    void onPostReply(Comment reply, Comment parent);
}
