package com.sellevo.dnartdroid.parser;

import android.app.Activity;
import android.content.Context;

// SKELETON: toPixels by the piece screen's owner, refresh by the profile screen's owner
public class CommentsRefresher {

    public static float toPixels(Context context, int dp) {
        return dp;
    }

    public static void refresh(Activity activity) {
    }
}
