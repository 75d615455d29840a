/*
 * Fills the five dependency fields of a UserFavouritesFragment: request queue, preferences, auth
 * manager, thread manager and analytics. The constructor keeps only the Providers. injectMembers
 * delegates to injectFields, which asks each Provider for a value at that moment and passes it to
 * a matching static setter. Nothing is cached here, so whether two fragments share an instance
 * depends on the Providers given.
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
 * Sets the five injected fields of a UserFavouritesFragment.
 */
public final class UserFavouritesFragment_MembersInjector implements MembersInjector<UserFavouritesFragment> {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  private Provider<FirebaseAnalytics> analyticsProvider;

  public UserFavouritesFragment_MembersInjector(
      Provider<RequestQueue> requestLoaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ThreadManager> taskTrackerProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // Providers are stored as given, with no null check; a null Provider fails only later, when
    // injectFields calls get() on it.
    this.requestLoaderProvider = requestLoaderProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.taskTrackerProvider = taskTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(UserFavouritesFragment instance) {
    injectFields(instance);
  }

  public void injectFields(UserFavouritesFragment instance) {
    // Fields are set in a fixed order, with one get() per Provider; if a get() throws, the fields
    // after it stay unset.
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Method names follow the Providers, not the fields: injectRequestLoader fills requestExecutor
   * and injectTaskTracker fills resourceReleaser.
   */
  public static void injectRequestLoader(UserFavouritesFragment instance, RequestQueue requestExecutor) {
    instance.requestExecutor = requestExecutor;
  }

  public static void injectPreferences(UserFavouritesFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }

  public static void injectAuthManager(UserFavouritesFragment instance, AuthManager oauthManager) {
    instance.oauthManager = oauthManager;
  }

  public static void injectTaskTracker(UserFavouritesFragment instance, ThreadManager resourceReleaser) {
    instance.resourceReleaser = resourceReleaser;
  }

  public static void injectAnalytics(UserFavouritesFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
