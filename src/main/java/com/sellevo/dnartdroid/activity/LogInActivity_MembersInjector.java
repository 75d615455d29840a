package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected dependencies into a LogInActivity. Each provider's get() is called once per
 * injection.
 */
public final class LogInActivity_MembersInjector implements MembersInjector {
  private Provider<RequestQueue> settings;

  private Provider<AppPreferences> preferenceStore;

  private Provider<AuthManager> pagingListener;

  private Provider<FirebaseAnalytics> analytics;

  public LogInActivity_MembersInjector(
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
    // The cast throws ClassCastException for anything that is not a LogInActivity.
    injectFields((LogInActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type, whatever the field is called: AppPreferences
   * to authStorage, AuthManager to userSession.
   */
  public void injectFields(LogInActivity instance) {
    injectSettings(instance, settings.get());
    injectPreferenceStore(instance, preferenceStore.get());
    injectPagingListener(instance, pagingListener.get());
    injectAnalytics(instance, analytics.get());
  }

  public static void injectSettings(LogInActivity instance, RequestQueue apiRequester) {
    instance.apiRequester = apiRequester;
  }

  public static void injectPreferenceStore(LogInActivity instance, AppPreferences authStorage) {
    instance.authStorage = authStorage;
  }

  public static void injectPagingListener(LogInActivity instance, AuthManager userSession) {
    instance.userSession = userSession;
  }

  public static void injectAnalytics(LogInActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
