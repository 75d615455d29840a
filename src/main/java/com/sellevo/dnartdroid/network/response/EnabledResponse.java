package com.sellevo.dnartdroid.network.response;

/**
 * The answer to a watch (ResponseParser.fillSuccess).
 */
public class EnabledResponse extends RequestResponse {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
