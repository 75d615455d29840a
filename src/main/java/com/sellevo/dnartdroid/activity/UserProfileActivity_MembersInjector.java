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
  private Provider<RequestQueue> settings;

  private Provider<AppPreferences> preferenceStore;

  private Provider<AuthManager> pagingListener;

  private Provider<ThreadManager> themeManager;

  private Provider<FirebaseAnalytics> analytics;

  public UserProfileActivity_MembersInjector(
      Provider<RequestQueue> settings,
      Provider<AppPreferences> preferenceStore,
      Provider<AuthManager> pagingListener,
      Provider<ThreadManager> themeManager,
      Provider<FirebaseAnalytics> analytics) {
    this.settings = settings;
    this.preferenceStore = preferenceStore;
    this.pagingListener = pagingListener;
    this.themeManager = themeManager;
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for anything that is not a UserProfileActivity.
    injectFields((UserProfileActivity) instance);
  }

  /**
   * Each provider goes to the setter of its own type, not its field name: RequestQueue to
   * updateWatchMenu, AppPreferences to adManager, ThreadManager to lifecycleCleaner.
   */
  public void injectFields(UserProfileActivity instance) {
    injectSettings(instance, settings.get());
    injectPreferenceStore(instance, preferenceStore.get());
    injectPagingListener(instance, pagingListener.get());
    injectThemeManager(instance, themeManager.get());
    injectAnalytics(instance, analytics.get());
  }

  public static void injectSettings(UserProfileActivity instance, RequestQueue updateWatchMenu) {
    instance.updateWatchMenu = updateWatchMenu;
  }

  public static void injectPreferenceStore(UserProfileActivity instance, AppPreferences adManager) {
    instance.adManager = adManager;
  }

  public static void injectPagingListener(UserProfileActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectThemeManager(UserProfileActivity instance,
      ThreadManager lifecycleCleaner) {
    instance.lifecycleCleaner = lifecycleCleaner;
  }

  public static void injectAnalytics(UserProfileActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
