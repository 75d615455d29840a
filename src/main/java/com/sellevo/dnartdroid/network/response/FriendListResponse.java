/*
 * Holds one page of friends as User objects, with hasMore and the offset for the next page.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.User;

import java.util.ArrayList;

/**
 * A page of friends (ResponseParser.fillWatchers): nextOffset is -1 at the end.
 */
public class FriendListResponse extends RequestResponse {

    private boolean hasMore;
    /**
     * Reads 0 before the parser sets it; only -1 marks the last page.
     */
    private int nextOffset;
    private ArrayList<User> friends;

    public int getNextOffset() {
        return nextOffset;
    }

    public ArrayList<User> getFriends() {
        return friends;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setFriends(ArrayList<User> friends) {
        this.friends = friends;
    }
}
