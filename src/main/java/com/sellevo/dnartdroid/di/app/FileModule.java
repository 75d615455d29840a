/*
 * Dagger module that creates AppPreferences from the context given to its constructor, and marks
 * that binding @Singleton.
 */
package com.sellevo.dnartdroid.di.app;

import android.content.Context;

import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FileModule {

    private Context context;

    public FileModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton
    AppPreferences provideAppPreferences() {
        return new AppPreferences(context);
    }
}
