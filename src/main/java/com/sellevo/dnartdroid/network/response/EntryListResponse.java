/*
 * Holds one page of comments with paging in both directions: hasMore and nextOffset point forward,
 * hasLess and prevOffset point back.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Comment;

import java.util.ArrayList;

/**
 * A page of a comment thread (ResponseParser.fillCommentThread): nextOffset and prevOffset are -1
 * when absent.
 */
public class EntryListResponse extends RequestResponse {

    private boolean hasMore;
    /**
     * Both offsets are 0 until the parser sets them, so a 0 here means the fields were never
     * filled, not an absent offset, which is -1.
     */
    private int nextOffset;
    private boolean hasLess;
    private int prevOffset;
    private ArrayList<Comment> comments;

    public int getNextOffset() {
        return nextOffset;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setHasLess(boolean hasLess) {
        this.hasLess = hasLess;
    }

    public void setPrevOffset(int prevOffset) {
        this.prevOffset = prevOffset;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }
}
