/*
 * Shows the app settings by placing a SettingsFragment straight into the window's content view,
 * with no layout of its own. Before that, the activity takes its analytics field from the
 * application's dependency graph.
 */
package com.sellevo.dnartdroid.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.fragment.SettingsFragment;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Hosts the preference screen.
 */
public class SettingsActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @Inject
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that a recreated activity's fragments are already restored
        // when savedInstanceState is checked below.
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate");

        // inject dependencies
        ((DeviantArtist) getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(this),
                        new HelperModule(),
                        new FaveFolderModule(this))
                .inject(this);

        // a recreated activity gets its fragment back from the fragment manager
        if (savedInstanceState == null) {
            // replace rather than add, so the content view holds this fragment alone.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
