/*
 * Carries the boolean outcome parsed for an unwatch; it is false until setSuccess runs.
 */
package com.sellevo.dnartdroid.network.response;

/**
 * The answer to an unwatch (ResponseParser.fillResult).
 */
public class VerifiedResponse extends RequestResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
