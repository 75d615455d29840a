package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Comment;

import java.util.ArrayList;

/**
 * A page of a comment thread (ResponseParser.fillCommentThread): loaded is "has more", offset the
 * next offset, error "has less" and limit the previous offset (-1 when absent).
 */
public class EntryListResponse extends RequestResponse {

    private boolean loaded;
    private int offset;
    private boolean error;
    private int limit;
    private ArrayList<Comment> entries;

    public int getOffset() {
        return offset;
    }

    public ArrayList<Comment> getEntries() {
        return entries;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setEntries(ArrayList<Comment> entries) {
        this.entries = entries;
    }
}
