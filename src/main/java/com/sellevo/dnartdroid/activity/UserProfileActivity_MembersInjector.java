/*
 * Fills the five @Inject fields of UserProfileActivity. injectMembers casts the instance,
 * injectFields pulls one value from each provider, and a static setter per field does the
 * assignment.
 */
package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies five injected dependencies into a UserProfileActivity. Each provider's get() is called
 * once per injection.
 */
public final class UserProfileActivity_MembersInjector implements MembersInjector {
  /**
   * Feeds the requestManager field despite its name.
   */
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ThreadManager> taskTrackerProvider;

  /**
   * Unlike the others, it is named without the Provider suffix; it supplies the analytics field.
   */
  private Provider<FirebaseAnalytics> analytics;

  public UserProfileActivity_MembersInjector(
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
    // The cast throws ClassCastException for anything that is not a UserProfileActivity.
    injectFields((UserProfileActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type.
   */
  public void injectFields(UserProfileActivity instance) {
    // The order is fixed: requestManager, preferences, authManager, taskTracker, analytics. A
    // provider that throws leaves the fields after it unset.
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTaskTracker(instance, taskTrackerProvider.get());
    injectAnalytics(instance, analytics.get());
  }

  /**
   * Each static setter writes a package-private field of the activity, which requires this class
   * to sit in the same package; the method name says requestLoader while the field is
   * requestManager.
   */
  public static void injectRequestLoader(UserProfileActivity instance, RequestQueue requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectPreferences(UserProfileActivity instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(UserProfileActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectTaskTracker(UserProfileActivity instance,
      ThreadManager taskTracker) {
    instance.taskTracker = taskTracker;
  }

  public static void injectAnalytics(UserProfileActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
