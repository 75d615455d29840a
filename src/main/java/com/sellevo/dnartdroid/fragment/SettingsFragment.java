package com.sellevo.dnartdroid.fragment;

import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.prefs.AppPreferences;

// SKELETON: to be written by its screen's owner
public abstract class SettingsFragment extends PreferenceFragmentCompat {
    FirebaseAnalytics analytics;
    AppPreferences preferences;
}
