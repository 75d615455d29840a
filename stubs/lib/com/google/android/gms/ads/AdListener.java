// Plain stand-in written for this project, not the vendor's library: the ad callbacks the app
// overrides. Every method is empty.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
