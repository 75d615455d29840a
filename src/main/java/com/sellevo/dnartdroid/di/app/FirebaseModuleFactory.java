/*
 * Dagger factory for the FirebaseModule binding. get, provide and the static provideAnalytics all
 * lead to proxyProvideAnalytics, which calls the module and throws NullPointerException with a
 * fixed message if the result is null. create wraps a module in a new factory.
 */
package com.sellevo.dnartdroid.di.app;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModuleFactory implements Factory<FirebaseAnalytics> {
  private final FirebaseModule module;

  public FirebaseModuleFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provide();
  }

  public FirebaseAnalytics provide() {
    return provideAnalytics(module);
  }

  public static FirebaseModuleFactory create(FirebaseModule module) {
    return new FirebaseModuleFactory(module);
  }

  public static FirebaseAnalytics provideAnalytics(FirebaseModule instance) {
    return proxyProvideAnalytics(instance);
  }

  public static FirebaseAnalytics proxyProvideAnalytics(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
