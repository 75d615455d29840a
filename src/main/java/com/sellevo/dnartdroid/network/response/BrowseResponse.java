/*
 * Holds one page of Artwork with paging state: hasMore says whether the service has more, and
 * nextOffset says where to ask next.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Artwork;

import java.util.ArrayList;

/**
 * A browse or search page (ResponseParser.fillSearchPage): total is the estimated total and
 * nextOffset is -1 at the end.
 */
public class BrowseResponse extends RequestResponse {

    private int total;
    private boolean hasMore;
    /**
     * Zero until setNextOffset runs, unlike DeviationListResponse, which starts at -1, so an
     * unfilled response points at the first page.
     */
    private int nextOffset;
    private ArrayList<Artwork> items;

    public int getNextOffset() {
        return nextOffset;
    }

    public ArrayList<Artwork> getItems() {
        return items;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setItems(ArrayList<Artwork> items) {
        this.items = items;
    }
}
