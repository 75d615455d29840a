/*
 * Fills the five dependency fields of a UserFriendsFragment: request queue, preferences, auth
 * manager, thread manager and analytics. The constructor only stores the Providers. Each
 * injectMembers call goes through injectFields, which fetches a fresh value from every Provider
 * and writes it with a static setter. Calling it twice on one fragment overwrites the first
 * values.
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
 * Sets the five injected fields of a UserFriendsFragment.
 */
public final class UserFriendsFragment_MembersInjector implements MembersInjector<UserFriendsFragment> {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  private Provider<FirebaseAnalytics> analyticsProvider;

  public UserFriendsFragment_MembersInjector(
      Provider<RequestQueue> requestLoaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ThreadManager> taskTrackerProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // No null check on the Providers; a null one only shows up when injectFields calls get().
    this.requestLoaderProvider = requestLoaderProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.taskTrackerProvider = taskTrackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(UserFriendsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(UserFriendsFragment instance) {
    // Order is fixed and each Provider is asked once per injection; an exception from one leaves
    // the later fields untouched.
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Setter names follow the Providers: injectRequestLoader fills apiClient, injectPreferences
   * fills userPreferences and injectTaskTracker fills requestTracker.
   */
  public static void injectRequestLoader(UserFriendsFragment instance, RequestQueue apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectPreferences(UserFriendsFragment instance, AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAuthManager(UserFriendsFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectTaskTracker(UserFriendsFragment instance, ThreadManager requestTracker) {
    instance.requestTracker = requestTracker;
  }

  public static void injectAnalytics(UserFriendsFragment instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
