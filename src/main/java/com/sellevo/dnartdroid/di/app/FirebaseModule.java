/*
 * Dagger module that binds FirebaseAnalytics for the application given to its constructor, marked
 * @Singleton. FirebaseAnalytics.getInstance itself returns one shared instance per app.
 */
package com.sellevo.dnartdroid.di.app;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.application.DeviantArtist;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FirebaseModule {

    private DeviantArtist application;

    public FirebaseModule(DeviantArtist application) {
        this.application = application;
    }

    @Provides @Singleton
    FirebaseAnalytics provideAnalytics() {
        return FirebaseAnalytics.getInstance(application);
    }
}
