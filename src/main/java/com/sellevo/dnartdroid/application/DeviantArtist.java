/*
 * Application class that builds the app-wide Dagger AppComponent when the process starts, resets
 * two counters kept in AppPreferences, starts ACRA crash reporting and installs a Timber tree.
 * Activities and fragments reach the object graph through getComponent, which returns null until
 * onCreate has built it. The ACRA annotations send crash reports as a key-value list by HTTP POST.
 */
package com.sellevo.dnartdroid.application;

import android.app.Application;
import android.content.Context;

import com.sellevo.dnartdroid.BuildConfig;
import com.sellevo.dnartdroid.di.component.AppComponent;
import com.sellevo.dnartdroid.di.component.DaggerAppComponent;
import com.sellevo.dnartdroid.di.app.AppModule;
import com.sellevo.dnartdroid.di.app.FileModule;
import com.sellevo.dnartdroid.di.app.FirebaseModule;
import com.sellevo.dnartdroid.di.app.ServiceModule;

import org.acra.ACRA;
import org.acra.annotation.AcraCore;
import org.acra.annotation.AcraHttpSender;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import timber.log.Timber;

@AcraCore(
        buildConfigClass = BuildConfig.class,
        reportFormat = StringFormat.KEY_VALUE_LIST
)
@AcraHttpSender(uri = "http://www.bugsense.com/api/acra?api_key=YOUR_API_KEY", httpMethod = HttpSender.Method.POST)
public class DeviantArtist extends Application {

    private final String tag = getClass().getSimpleName();
    private AppComponent component;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The null check keeps an already built component, so the AppPreferences singleton and the
        // other app-wide objects are not replaced within one Application instance.
        if (component == null) {
            component = DaggerAppComponent.builder()
                    .setNetworkModule(new ServiceModule(this))
                    .setAnalyticsModule(new FirebaseModule(this))
                    .setAppModule(new AppModule(this))
                    .setStorageModule(new FileModule(this))
                    .build();
        }

        // getAppPreferences hands back the single instance held by the component. These
        // resets therefore act on the same object that activities and fragments receive later, and
        // the counters start again on every process start.
        component.getAppPreferences().resetDeviationDownloadCount();
        component.getAppPreferences().resetDeviationViewPagerCount();
        // ACRA is set up only after the component is built and the counters are reset, so a
        // failure in those earlier steps happens before ACRA's report handler is installed.
        ACRA.init(this);
        // With SilentTree as the only tree planted here, every Timber call in the app produces no
        // output.
        Timber.plant(new SilentTree());
    }

    public AppComponent getComponent() {
        return component;
    }

    // Discards all log output.
    private static class SilentTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {

        }
    }

}
