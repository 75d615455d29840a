/*
 * Root Dagger component built from four app modules. It exposes the shared AppPreferences directly
 * and creates ActivityComponent instances, each given its own three per-screen modules.
 */
package com.sellevo.dnartdroid.di.component;

import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.di.app.AppModule;
import com.sellevo.dnartdroid.di.app.FileModule;
import com.sellevo.dnartdroid.di.app.FirebaseModule;
import com.sellevo.dnartdroid.di.app.ServiceModule;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped objects are held once per component instance, and DeviantArtist builds only
 * one.
 */
@Singleton
@Component(
        modules = {
                AppModule.class,
                ServiceModule.class,
                FirebaseModule.class,
                FileModule.class
        }
)
public interface AppComponent {

    // The app-wide AppPreferences supplied by FileModule.
    AppPreferences getAppPreferences();

    // Each call returns a new subcomponent that still shares this component's app-wide objects.
    ActivityComponent createActivityComponent(
            ContextModule contextModule,
            HelperModule helperModule,
            FaveFolderModule folderModule
    );

}
