package com.sellevo.dnartdroid.network.response;

/**
 * The answer to an unfave (ResponseParser.fillFavouriteStatus): hasMore is the success flag and
 * offset the new favourite count.
 */
public class PagingResponse extends RequestResponse {

    private boolean hasMore;
    private int offset;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
