/*
 * Holds one page of collection folders as Album objects, with hasMore and the offset for the next
 * page.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Album;

import java.util.ArrayList;

/**
 * A page of collection folders (ResponseParser.fillFolders): nextOffset is -1 at the end.
 */
public class FolderListResponse extends RequestResponse {

    private boolean hasMore;
    /**
     * Reads 0 until setNextOffset runs; the end marker is -1, so 0 is a starting offset, not the
     * end.
     */
    private int nextOffset;
    private ArrayList<Album> folders;

    public int getNextOffset() {
        return nextOffset;
    }

    public ArrayList<Album> getFolders() {
        return folders;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setFolders(ArrayList<Album> folders) {
        this.folders = folders;
    }
}
