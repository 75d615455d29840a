/*
 * Shows the preference screen from R.xml.preferences. onCreate builds an activity component from
 * the application's component and injects analytics and preferences. onCreatePreferences loads the
 * XML and replaces the default search option's stored values with position indices, and onResume
 * reports the screen name to Firebase. PreferenceFragmentCompat calls onCreatePreferences from its
 * own onCreate, so it runs before the injection here and must not use the injected fields.
 */
package com.sellevo.dnartdroid.fragment;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Edits the options AppPreferences reads from the default shared preferences: HD images,
 * thumbnail scale, default browse option and mature content.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Simple class name, used as the Timber log tag.
     */
    private final String tag = getClass().getSimpleName();

    private final String screenName = "settings_screen";

    @Inject
    FirebaseAnalytics analytics;
    @Inject
    AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreate");
        super.onCreate(savedInstanceState);

        ((DeviantArtist) getActivity().getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(getActivity()),
                        new HelperModule(),
                        new FaveFolderModule(getActivity()))
                .inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // AppPreferences parses the stored value as the position of the option in browse_options
        ListPreference defaultSearchOption = findPreference(getString(R.string.preference_default_search_option_position_key));
        // The entries keep their labels; only the stored values are rebuilt.
        CharSequence[] options = defaultSearchOption.getEntries();
        CharSequence[] positions = new CharSequence[options.length];
        // With three entries the values become "0", "1" and "2", so the stored value is the index
        // of the chosen label.
        for (int i = 0; i < options.length; i++) {
            positions[i] = String.valueOf(i);
        }
        defaultSearchOption.setEntryValues(positions);
    }

    @Override
    public void onResume() {
        Timber.tag(tag).d("onResume");
        super.onResume();
        // Runs on every resume, so coming back to this screen reports it again; null keeps the
        // default screen class.
        analytics.setCurrentScreen(getActivity(), screenName, null);
    }
}
