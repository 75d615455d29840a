/*
 * Dagger factory for the HelperModule binding. get and provide pass through the static
 * provideThreadManager to proxyProvideThreadManager, which calls the module and rejects a null
 * result with a NullPointerException and a fixed message.
 */
package com.sellevo.dnartdroid.di.modules;

import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperModuleFactory implements Factory<ThreadManager> {
  private final HelperModule module;

  public HelperModuleFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public ThreadManager get() {
    return provide();
  }

  public ThreadManager provide() {
    return provideThreadManager(module);
  }

  public static HelperModuleFactory create(HelperModule module) {
    return new HelperModuleFactory(module);
  }

  public static ThreadManager provideThreadManager(HelperModule instance) {
    return proxyProvideThreadManager(instance);
  }

  public static ThreadManager proxyProvideThreadManager(HelperModule instance) {
    return Preconditions.checkNotNull(instance.provideThreadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
