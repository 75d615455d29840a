/*
 * Dagger members injector that fills the five injected fields of a UserCommentsFragment.
 * injectMembers hands over to injectFields, which asks each provider for one value in a fixed
 * order (request queue, preferences, auth manager, thread manager, analytics) and passes it to a
 * static setter. The setters are named after the providers but write to the fragment's own field
 * names, which differ from those in DeviationFragment.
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
 * Sets the five injected fields of a UserCommentsFragment.
 */
public final class UserCommentsFragment_MembersInjector implements MembersInjector<UserCommentsFragment> {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  private Provider<FirebaseAnalytics> analyticsProvider;

  public UserCommentsFragment_MembersInjector(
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
  public void injectMembers(UserCommentsFragment instance) {
    injectFields(instance);
  }

  /**
   * A provider that throws leaves the fields after it unset.
   */
  public void injectFields(UserCommentsFragment instance) {
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The RequestQueue goes into requestManager, as in DeviationFragment.
   */
  public static void injectRequestLoader(UserCommentsFragment instance, RequestQueue requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectPreferences(UserCommentsFragment instance, AppPreferences settings) {
    instance.settings = settings;
  }

  /**
   * The AuthManager is stored in accountManager, not in a field named after the setter.
   */
  public static void injectAuthManager(UserCommentsFragment instance, AuthManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * The ThreadManager from the task tracker provider is stored in resourceCleaner.
   */
  public static void injectTaskTracker(UserCommentsFragment instance, ThreadManager resourceCleaner) {
    instance.resourceCleaner = resourceCleaner;
  }

  /**
   * The analytics instance goes into firebaseAnalytics.
   */
  public static void injectAnalytics(UserCommentsFragment instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
