/*
 * Carries whether the unfave succeeded and the favourite count afterwards; both stay false and 0
 * until the parser sets them.
 */
package com.sellevo.dnartdroid.network.response;

/**
 * The answer to an unfave (ResponseParser.fillFavouriteStatus): favourites is the new count.
 */
public class UnfaveResponse extends RequestResponse {

    private boolean success;
    private int favourites;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFavourites(int favourites) {
        this.favourites = favourites;
    }
}
