/*
 * Sets the analytics field of a SettingsActivity from a provider, taking a fresh value from the
 * provider on every injection.
 */
package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * SettingsActivity gets only analytics injected. The cast below fails for any other type.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector {
  private Provider<FirebaseAnalytics> analytics;

  public SettingsActivity_MembersInjector(Provider<FirebaseAnalytics> analytics) {
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((SettingsActivity) instance);
  }

  public void injectFields(SettingsActivity instance) {
    injectAnalytics(instance, analytics.get());
  }

  /**
   * Writes the package-private field directly, which is why this class must share the activity's
   * package.
   */
  public static void injectAnalytics(SettingsActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
