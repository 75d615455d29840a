// Plain stand-in written for this project, not the vendor's library: analytics calls are accepted
// and dropped. Nothing is kept and nothing leaves the device.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * The real class queues the event and uploads it later.
     */
    public void logEvent(String name, Bundle params) {
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    /** The event parameter keys the app uses. */
    public static final class Param {
        public static final String ITEM_CATEGORY = "item_category";

        private Param() {
        }
    }
}
