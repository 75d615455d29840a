/*
 * Dagger members injector for SettingsFragment. injectMembers hands over to injectFields, which
 * takes one value from each provider, analytics first and then preferences, and writes it into the
 * fragment's field through a static setter. Each static setter assigns one field on its own.
 */
package com.sellevo.dnartdroid.fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the analytics and preferences of a SettingsFragment.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private Provider<FirebaseAnalytics> analyticsProvider;

  private Provider<AppPreferences> preferencesProvider;

  /**
   * The providers are only stored here; their get is first called during injection.
   */
  public SettingsFragment_MembersInjector(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(SettingsFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectAnalytics(SettingsFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(SettingsFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }
}
