package com.sellevo.dnartdroid.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sellevo.dnartdroid.R;

public class EmailIntents {

    private static final String TAG = "d";

    /**
     * Check if intent can be resolved
     * @param context required
     * @param intent required
     * @return true if at least one application can receive the given intent
     */
    public static boolean canResolveIntent(Context context, Intent intent){
        // resolveActivity returns null when no installed app handles the intent. Checking first
        // avoids an ActivityNotFoundException from startActivity.
        return intent.resolveActivity(context.getPackageManager())!=null;
    }

    /**
     * Create a mailto intent addressed to the app's contact address, with the app name as subject
     *
     * @param context required
     * @param content string to append as email body, may be null
     * @return the email intent
     */
    public static Intent createFeedbackIntent(Context context, String content){
        Context application = context.getApplicationContext();
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",application.getResources().getString(R.string.yateradev_email),
                null));
        intent.putExtra(Intent.EXTRA_SUBJECT, application.getResources().getString(R.string.app_name));
        // When content is null, EXTRA_TEXT is omitted and the body starts empty.
        if(content!=null){
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        return intent;
    }

}
