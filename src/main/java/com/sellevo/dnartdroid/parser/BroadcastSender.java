/*
 * Sends app-wide broadcasts that carry an updated Artwork or User. Each kind has its own action
 * string and extra key, so any registered receiver can refresh its copy.
 */
package com.sellevo.dnartdroid.parser;

import android.content.Context;
import android.content.Intent;

import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.User;

public class BroadcastSender {

    public static void sendDeviationUpdate(Context context, Artwork object){
        Intent intent = new Intent("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT");
        // Receivers must read the object back using this same extra key.
        intent.putExtra("deviation_object", object);
        context.sendBroadcast(intent);
    }

    public static void sendUserUpdate(Context context, User object){
        Intent intent = new Intent("com.yadevapp.dnart.UPDATE_USER_OBJECT");
        intent.putExtra("user_object", object);
        context.sendBroadcast(intent);
    }

}
