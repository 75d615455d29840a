package com.sellevo.dnartdroid.di.app;

import com.sellevo.dnartdroid.auth.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() reaches provideAppServices, which builds a new AuthManager together with its own
 * preferences and queue.
 */
public final class ServiceModuleFactory implements Factory<AuthManager> {
  private final ServiceModule module;

  public ServiceModuleFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AuthManager get() {
    return provide();
  }

  public AuthManager provide() {
    return provideAppServices(module);
  }

  public static ServiceModuleFactory create(ServiceModule module) {
    return new ServiceModuleFactory(module);
  }

  public static AuthManager provideAppServices(ServiceModule instance) {
    return proxyProvideAppServices(instance);
  }

  public static AuthManager proxyProvideAppServices(ServiceModule instance) {
    // Throws with the given message if the module returns null.
    return Preconditions.checkNotNull(instance.provideAppServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
