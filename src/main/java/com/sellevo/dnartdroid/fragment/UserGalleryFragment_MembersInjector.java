/*
 * Fills the five fields a UserGalleryFragment gets from its base class: request queue,
 * preferences, auth manager, thread manager and analytics. The constructor keeps the Providers.
 * injectMembers delegates to injectFields, which takes one value from each Provider per call and
 * hands it to a static setter that writes the field. Each call fetches afresh, so values set
 * earlier on the same fragment are replaced.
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
 * Sets the five injected fields that UserGalleryFragment inherits from BrowseDeviationAbstractFragment.
 */
public final class UserGalleryFragment_MembersInjector implements MembersInjector<UserGalleryFragment> {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  private Provider<FirebaseAnalytics> analyticsProvider;

  public UserGalleryFragment_MembersInjector(
      Provider<RequestQueue> requestLoaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ThreadManager> taskTrackerProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // Providers are kept without a null check; a null one fails only when injectFields calls
    // get().
    this.requestLoaderProvider = requestLoaderProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.taskTrackerProvider = taskTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(UserGalleryFragment instance) {
    injectFields(instance);
  }

  public void injectFields(UserGalleryFragment instance) {
    // Order is fixed and each get() runs once per injection; an exception from one Provider leaves
    // the later fields as they were.
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Setter names follow the Providers: injectRequestLoader writes requestManager,
   * injectPreferences writes appSettings and injectAuthManager writes session.
   */
  public static void injectRequestLoader(UserGalleryFragment instance, RequestQueue requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectPreferences(UserGalleryFragment instance, AppPreferences appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAuthManager(UserGalleryFragment instance, AuthManager session) {
    instance.session = session;
  }

  public static void injectTaskTracker(UserGalleryFragment instance, ThreadManager taskTracker) {
    instance.taskTracker = taskTracker;
  }

  public static void injectAnalytics(UserGalleryFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
