/*
 * Copies five dependencies from Dagger providers into a MainActivity, one more than the other
 * activities: a ThreadManager stored in taskTracker. injectMembers casts its argument and passes
 * it to injectFields, which takes one value from each provider in turn and hands it to the
 * matching static setter. Each setter only assigns a field, so the activity fields must be
 * reachable from this package. The request queue goes to requestService and the preferences to
 * userPreferences.
 */
package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  private Provider<FirebaseAnalytics> analytics;

  public MainActivity_MembersInjector(
      Provider<RequestQueue> requestLoaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ThreadManager> taskTrackerProvider,
      Provider<FirebaseAnalytics> analytics) {
    this.requestLoaderProvider = requestLoaderProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.taskTrackerProvider = taskTrackerProvider;
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(Object instance) {
    // Anything other than a MainActivity makes the cast throw ClassCastException before any
    // provider is queried.
    injectFields((MainActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type.
   */
  public void injectFields(MainActivity instance) {
    // Providers are queried in this order, one get() each, so a provider that throws leaves the
    // later fields unset.
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analytics.get());
  }

  public static void injectRequestLoader(MainActivity instance, RequestQueue requestService) {
    instance.requestService = requestService;
  }

  public static void injectPreferences(MainActivity instance, AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAuthManager(MainActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectTaskTracker(MainActivity instance, ThreadManager taskTracker) {
    instance.taskTracker = taskTracker;
  }

  public static void injectAnalytics(MainActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
