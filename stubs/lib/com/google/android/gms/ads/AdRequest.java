// Plain stand-in written for this project, not the vendor's library: an ad request that carries
// nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The real builder records deviceId; this one drops it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
