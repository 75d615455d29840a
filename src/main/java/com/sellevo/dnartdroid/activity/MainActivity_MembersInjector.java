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
public final class MainActivity_MembersInjector implements MembersInjector {
  private Provider<RequestQueue> preferenceStore;

  private Provider<AppPreferences> settings;

  private Provider<AuthManager> pagingListener;

  private Provider<ThreadManager> themeManager;

  private Provider<FirebaseAnalytics> analytics;

  public MainActivity_MembersInjector(
      Provider<RequestQueue> preferenceStore,
      Provider<AppPreferences> settings,
      Provider<AuthManager> pagingListener,
      Provider<ThreadManager> themeManager,
      Provider<FirebaseAnalytics> analytics) {
    this.preferenceStore = preferenceStore;
    this.settings = settings;
    this.pagingListener = pagingListener;
    this.themeManager = themeManager;
    this.analytics = analytics;
  }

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
    injectSettings(instance, preferenceStore.get());
    injectPreferenceStore(instance, settings.get());
    injectPagingListener(instance, pagingListener.get());
    injectThemeManager(instance, themeManager.get());
    injectAnalytics(instance, analytics.get());
  }

  public static void injectSettings(MainActivity instance, RequestQueue requestService) {
    instance.requestService = requestService;
  }

  public static void injectPreferenceStore(MainActivity instance, AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectPagingListener(MainActivity instance, AuthManager tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectThemeManager(MainActivity instance, ThreadManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectAnalytics(MainActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
