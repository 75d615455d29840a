package com.sellevo.dnartdroid.di.modules;

import com.sellevo.dnartdroid.network.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() calls provideAppPreferences on the module again. No result is kept between calls.
 */
public final class ContextModuleFactory implements Factory<RequestQueue> {
  private final ContextModule module;

  public ContextModuleFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public RequestQueue get() {
    return provide();
  }

  public RequestQueue provide() {
    return provideAppPreferences(module);
  }

  public static ContextModuleFactory create(ContextModule module) {
    return new ContextModuleFactory(module);
  }

  public static RequestQueue provideAppPreferences(ContextModule instance) {
    return proxyProvideAppPreferences(instance);
  }

  public static RequestQueue proxyProvideAppPreferences(ContextModule instance) {
    // A null from the module fails here with the given message instead of being injected.
    return Preconditions.checkNotNull(instance.provideAppPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
