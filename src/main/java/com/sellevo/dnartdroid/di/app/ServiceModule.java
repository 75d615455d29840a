/*
 * Dagger module that builds the @Singleton AuthManager for the application given to its
 * constructor.
 */
package com.sellevo.dnartdroid.di.app;

import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ServiceModule {

    private DeviantArtist application;

    public ServiceModule(DeviantArtist application) {
        this.application = application;
    }

    @Provides @Singleton
    AuthManager provideAuthManager() {
        // Preferences and queue are created here directly, not taken from the graph. This
        // AuthManager therefore gets its own AppPreferences and RequestQueue, separate from any
        // that other modules provide.
        AppPreferences appPreferences = new AppPreferences(application);
        RequestQueue requestQueue = new RequestQueue(application);
        return new AuthManager(application, appPreferences, requestQueue);
    }
}
