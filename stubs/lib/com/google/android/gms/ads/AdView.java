// Plain stand-in written for this project, not the vendor's library: a banner view that never
// loads an ad. loadAd reports a failed load to the listener set at that time; resume, pause and
// destroy do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /** The error code handed to onAdFailedToLoad: no ad to show. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The failure is posted to the main thread, as a real load ends later, so a listener set right
     * after this call still hears of it.
     */
    public void loadAd(AdRequest adRequest) {
        // The real view requests an ad and calls onAdLoaded on success; here failure is the only
        // outcome.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
