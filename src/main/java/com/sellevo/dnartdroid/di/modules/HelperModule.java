/*
 * Dagger module without state that returns a new ThreadManager on each unscoped provision.
 */
package com.sellevo.dnartdroid.di.modules;

import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.Module;
import dagger.Provides;

@Module
public class HelperModule {

    @Provides
    ThreadManager provideThreadManager() {
        return new ThreadManager();
    }

}
