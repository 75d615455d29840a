package com.sellevo.dnartdroid.element;

import android.app.Activity;

// SKELETON: to be written by the home screen's owner
public class LockChecker {
    public LockChecker(Activity activity) {
    }

    public void restartIfLocked() {
    }
}
