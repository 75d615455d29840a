/*
 * Carries the boolean outcome parsed for a watch; it reads false until setSuccess is called.
 */
package com.sellevo.dnartdroid.network.response;

/**
 * The answer to a watch (ResponseParser.fillSuccess).
 */
public class EnabledResponse extends RequestResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
