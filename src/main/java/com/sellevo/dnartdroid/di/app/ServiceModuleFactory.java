/*
 * Dagger factory for the ServiceModule binding. get and provide go through the static
 * provideAuthManager to proxyProvideAuthManager, the one place that calls the module; it throws
 * NullPointerException with a fixed message on a null result. create wraps a given module in a new
 * factory.
 */
package com.sellevo.dnartdroid.di.app;

import com.sellevo.dnartdroid.auth.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() reaches provideAuthManager, which builds a new AuthManager together with its own
 * preferences and queue.
 */
public final class ServiceModuleFactory implements Factory<AuthManager> {
  /**
   * This is the module whose provideAuthManager every call ends in.
   */
  private final ServiceModule module;

  public ServiceModuleFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AuthManager get() {
    return provide();
  }

  public AuthManager provide() {
    return provideAuthManager(module);
  }

  public static ServiceModuleFactory create(ServiceModule module) {
    return new ServiceModuleFactory(module);
  }

  public static AuthManager provideAuthManager(ServiceModule instance) {
    return proxyProvideAuthManager(instance);
  }

  public static AuthManager proxyProvideAuthManager(ServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
