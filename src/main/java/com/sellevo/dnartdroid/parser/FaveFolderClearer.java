/*
 * Deletes every fave folder row from the database on a new thread, then reports completion to the
 * given observer.
 */
package com.sellevo.dnartdroid.parser;

import android.content.Context;

import com.sellevo.dnartdroid.db.FaveFolderDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

public class FaveFolderClearer {


    public static void clearFaveFolder(final Context context, Observer observer){
        Observable<Boolean> parser = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Nothing is deleted until the Observable is subscribed, and an exception thrown
                // by deleteAll reaches the observer's onError instead of onComplete.
                FaveFolderDatabase.getDatabase(context).getFolderDao().deleteAll();
                emitter.onComplete();
            }
        });
        // With no observeOn, the observer's callbacks arrive on that new thread, not on the
        // caller's thread.
        parser.subscribeOn(Schedulers.newThread()).subscribe(observer);
    }
}
