/*
 * Copies five dependencies from Dagger providers straight into the fields of a
 * BrowseDeviationAbstractFragment. injectMembers delegates to injectFields, which calls each
 * provider's get once and hands the value to a static setter. The static setters can also be
 * called on their own with values already in hand.
 */
package com.sellevo.dnartdroid.fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the five injected fields declared by BrowseDeviationAbstractFragment.
 */
public final class BrowseDeviationFragmentInjector implements MembersInjector<BrowseDeviationAbstractFragment> {
  /**
   * Provider names do not match the target fields: this one fills requestManager, and the other
   * four fill appSettings, session, taskTracker and analytics.
   */
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  private Provider<FirebaseAnalytics> analyticsProvider;

  public BrowseDeviationFragmentInjector(
      Provider<RequestQueue> requestLoaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ThreadManager> taskTrackerProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.requestLoaderProvider = requestLoaderProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.taskTrackerProvider = taskTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(BrowseDeviationAbstractFragment instance) {
    injectFields(instance);
  }

  /**
   * Assignments run in a fixed order, request queue first and analytics last. Each get happens at
   * injection time, so whether the fragment shares an instance with other objects depends on how
   * each provider is scoped.
   */
  public void injectFields(BrowseDeviationAbstractFragment instance) {
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Writes the field directly, so requestManager and the sibling fields in
   * BrowseDeviationAbstractFragment must be visible to this package rather than private.
   */
  public static void injectRequestLoader(BrowseDeviationAbstractFragment instance, RequestQueue requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectPreferences(BrowseDeviationAbstractFragment instance, AppPreferences appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAuthManager(BrowseDeviationAbstractFragment instance, AuthManager session) {
    instance.session = session;
  }

  public static void injectTaskTracker(BrowseDeviationAbstractFragment instance, ThreadManager taskTracker) {
    instance.taskTracker = taskTracker;
  }

  public static void injectAnalytics(BrowseDeviationAbstractFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
