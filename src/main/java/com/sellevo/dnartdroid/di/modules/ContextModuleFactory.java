/*
 * Dagger factory for the ContextModule binding. get and provide forward to the static
 * provideRequestQueue, which in turn calls proxyProvideRequestQueue. create builds a factory
 * around a module.
 */
package com.sellevo.dnartdroid.di.modules;

import com.sellevo.dnartdroid.network.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() calls provideRequestQueue on the module again. No result is kept between calls.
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
    return provideRequestQueue(module);
  }

  public static ContextModuleFactory create(ContextModule module) {
    return new ContextModuleFactory(module);
  }

  public static RequestQueue provideRequestQueue(ContextModule instance) {
    return proxyProvideRequestQueue(instance);
  }

  /**
   * checkNotNull throws NullPointerException with this message if the module returns null, so
   * callers never receive a null queue.
   */
  public static RequestQueue proxyProvideRequestQueue(ContextModule instance) {
    return Preconditions.checkNotNull(instance.provideRequestQueue(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
