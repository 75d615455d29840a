/*
 * Holds two static helpers: a dp-to-pixel conversion and a broadcast asking comment screens to
 * reload.
 */
package com.sellevo.dnartdroid.parser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CommentsRefresher {

    /**
     * Converts density-independent pixels to pixels of this screen.
     */
    public static float toPixels(Context context, int dp) {
        // Multiplies by the display density without rounding; at density 2.0, 8 dp gives 16.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Tells the other screens that show profile comments to load them again. The posting activity
     * is named in the broadcast, so it keeps the comment it already shows.
     */
    public static void refresh(Activity activity) {
        Intent intent = new Intent("com.yadevapp.dnart.REFRESH_COMMENTS");
        // An int hashCode identifies the sender, since an Intent extra cannot carry the Activity
        // itself.
        intent.putExtra("origin_activity", activity.hashCode());
        activity.sendBroadcast(intent);
    }
}
