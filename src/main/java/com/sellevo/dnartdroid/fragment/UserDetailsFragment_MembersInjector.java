/*
 * Copies an analytics instance and a preferences instance into the two fields of a
 * UserDetailsFragment. injectMembers hands off to injectFields, which takes one value from each
 * Provider per call and passes it to a static setter. The setters can also be called alone with
 * values the caller already holds.
 */
package com.sellevo.dnartdroid.fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the preferences and analytics of a UserDetailsFragment.
 */
public final class UserDetailsFragment_MembersInjector implements MembersInjector<UserDetailsFragment> {
  private Provider<FirebaseAnalytics> analyticsProvider;

  private Provider<AppPreferences> preferencesProvider;

  public UserDetailsFragment_MembersInjector(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(UserDetailsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(UserDetailsFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectAnalytics(UserDetailsFragment instance, FirebaseAnalytics analytics) {
    // Writes the field directly, so the field must be visible from this package; a null is stored
    // as given.
    instance.analytics = analytics;
  }

  public static void injectPreferences(UserDetailsFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }
}
