package com.sellevo.dnartdroid.activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies five injected dependencies into a MainActivity, including the ThreadManager that the
 * other activities here mostly skip.
 */
public final class MainActivityMembersInjector implements MembersInjector {
  private Provider<RequestQueue> preferenceStore;

  private Provider<AppPreferences> settings;

  private Provider<AuthManager> pagingListener;

  private Provider<ThreadManager> themeManager;

  private Provider<FirebaseAnalytics> analytics;

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for anything that is not a MainActivity.
    injectFields((MainActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type, not its field name: RequestQueue to
   * requestService, AuthManager to tokenStore, ThreadManager to cacheManager.
   */
  public void injectFields(MainActivity instance) {
    setRequestService(instance, preferenceStore.get());
    setSettings(instance, settings.get());
    setTokenStore(instance, pagingListener.get());
    setCacheManager(instance, themeManager.get());
    setAnalytics(instance, analytics.get());
  }

  public static void setRequestService(MainActivity instance, RequestQueue requestService) {
    instance.requestService = requestService;
  }

  public static void setSettings(MainActivity instance, AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void setTokenStore(MainActivity instance, AuthManager tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void setCacheManager(MainActivity instance, ThreadManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void setAnalytics(MainActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
