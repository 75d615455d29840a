package com.sellevo.dnartdroid.network.response;

/**
 * The answer to a fave (ResponseParser.fillFavourite): status is the new favourite count.
 */
public class StatusResponse extends RequestResponse {

    private boolean success;
    private int status;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
