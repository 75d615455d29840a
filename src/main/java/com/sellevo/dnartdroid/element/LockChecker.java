/*
 * Wraps an Activity and, when asked, clears any fixed portrait or landscape orientation request by
 * resetting it to unspecified.
 */
package com.sellevo.dnartdroid.element;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * RequestQueue locks the screen orientation while a request's progress dialog shows and frees it
 * when the answer comes. A screen that comes back with the lock still set frees it here.
 */
public class LockChecker {

    private final Activity activity;

    public LockChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets the screen rotate again if one of RequestQueue's fixed orientations is still set.
     */
    public void restartIfLocked() {
        // getRequestedOrientation returns whatever was last requested, either in code or in the
        // manifest. Sensor-based and unspecified values reach the default branch and stay
        // untouched.
        switch (activity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            default:
                break;
        }
    }
}
