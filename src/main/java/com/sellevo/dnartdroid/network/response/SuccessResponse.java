/*
 * Carries the boolean outcome parsed for a log-out; it is false until setSuccess runs.
 */
package com.sellevo.dnartdroid.network.response;

/**
 * The answer to a log-out (ResponseParser.fillStatus).
 */
public class SuccessResponse extends RequestResponse {

    private boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
