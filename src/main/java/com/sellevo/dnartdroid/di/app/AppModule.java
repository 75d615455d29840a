/*
 * Dagger module that hands the application object given to its constructor to the graph as a
 * @Singleton DeviantArtist binding.
 */
package com.sellevo.dnartdroid.di.app;

import com.sellevo.dnartdroid.application.DeviantArtist;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private DeviantArtist application;

    public AppModule(DeviantArtist application) {
        this.application = application;
    }

    @Provides @Singleton
    DeviantArtist provideApplication() {
        return application;
    }

}
