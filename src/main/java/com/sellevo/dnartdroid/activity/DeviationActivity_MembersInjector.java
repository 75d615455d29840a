/*
 * Copies four dependencies from Dagger providers into the fields of a DeviationActivity. The
 * constructor keeps one Provider per dependency. injectMembers casts its argument and passes it to
 * injectFields, which asks each provider for one value and hands it to a static setter that
 * assigns the activity field directly. The static setters can also be called alone to set a single
 * field, and they need no providers.
 */
package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviationActivity_MembersInjector implements MembersInjector {
  private Provider<RequestQueue> requestLoaderProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<FirebaseAnalytics> analytics;

  public DeviationActivity_MembersInjector(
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
    // The cast throws ClassCastException for anything that is not a DeviationActivity, before any
    // field is touched.
    injectFields((DeviationActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type.
   */
  public void injectFields(DeviationActivity instance) {
    injectRequestLoader(instance, requestLoaderProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAnalytics(instance, analytics.get());
  }

  /**
   * Writes the field directly, so the activity's field must be visible to this package. The field
   * name matches the parameter name, not the method name.
   */
  public static void injectRequestLoader(DeviationActivity instance, RequestQueue requestExecutor) {
    instance.requestExecutor = requestExecutor;
  }

  public static void injectPreferences(DeviationActivity instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(DeviationActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAnalytics(DeviationActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
