/*
 * Copies four dependencies from Dagger providers into a LogInActivity. injectMembers casts its
 * argument and delegates to injectFields, which takes one value from each provider and passes it
 * to the static setter for that type; each setter assigns an activity field directly. The setter
 * names follow the dependency type while the fields carry other names: the request queue lands in
 * apiRequester, preferences in authStorage, the auth manager in userSession and analytics in
 * firebaseAnalytics.
 */
package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogInActivity_MembersInjector implements MembersInjector {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<FirebaseAnalytics> analytics;

  public LogInActivity_MembersInjector(
      Provider<RequestQueue> requestLoaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<FirebaseAnalytics> analytics) {
    this.requestLoaderProvider = requestLoaderProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((LogInActivity) instance);
  }

  /**
   * Calling this again asks every provider anew and overwrites all four fields.
   */
  public void injectFields(LogInActivity instance) {
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAnalytics(instance, analytics.get());
  }

  public static void injectRequestLoader(LogInActivity instance, RequestQueue apiRequester) {
    instance.apiRequester = apiRequester;
  }

  public static void injectPreferences(LogInActivity instance, AppPreferences authStorage) {
    instance.authStorage = authStorage;
  }

  public static void injectAuthManager(LogInActivity instance, AuthManager userSession) {
    instance.userSession = userSession;
  }

  public static void injectAnalytics(LogInActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
