package com.sellevo.dnartdroid.network.response;

/**
 * The answer to an unwatch (ResponseParser.fillResult).
 */
public class VerifiedResponse extends RequestResponse {

    private boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
