/*
 * Dagger module that creates a RequestQueue from the context given to its constructor. The binding
 * is unscoped, so each request runs the provider again.
 */
package com.sellevo.dnartdroid.di.modules;

import android.content.Context;

import com.sellevo.dnartdroid.network.RequestQueue;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {

    private Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    RequestQueue provideRequestQueue() {
        return new RequestQueue(context);
    }
}
