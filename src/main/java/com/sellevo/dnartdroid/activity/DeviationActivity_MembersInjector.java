package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected dependencies into a DeviationActivity. Each provider's get() is called once
 * per injection.
 */
public final class DeviationActivity_MembersInjector implements MembersInjector {
  private Provider<RequestQueue> settings;

  private Provider<AppPreferences> preferenceStore;

  private Provider<AuthManager> pagingListener;

  private Provider<FirebaseAnalytics> analytics;

  public DeviationActivity_MembersInjector(
      Provider<RequestQueue> settings,
      Provider<AppPreferences> preferenceStore,
      Provider<AuthManager> pagingListener,
      Provider<FirebaseAnalytics> analytics) {
    this.settings = settings;
    this.preferenceStore = preferenceStore;
    this.pagingListener = pagingListener;
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for anything that is not a DeviationActivity.
    injectFields((DeviationActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type, whatever the provider field is called:
   * RequestQueue to requestExecutor, AppPreferences to tokenStore.
   */
  public void injectFields(DeviationActivity instance) {
    injectSettings(instance, settings.get());
    injectPreferenceStore(instance, preferenceStore.get());
    injectPagingListener(instance, pagingListener.get());
    injectAnalytics(instance, analytics.get());
  }

  public static void injectSettings(DeviationActivity instance, RequestQueue requestExecutor) {
    instance.requestExecutor = requestExecutor;
  }

  public static void injectPreferenceStore(DeviationActivity instance, AppPreferences tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectPagingListener(DeviationActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAnalytics(DeviationActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
