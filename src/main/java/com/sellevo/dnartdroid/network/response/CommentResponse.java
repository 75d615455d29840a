/*
 * Adds one Comment to the base response data; it stays null until setComment is called.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Comment;

/**
 * A posted comment (ResponseParser.fillComment).
 */
public class CommentResponse extends RequestResponse {

    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
