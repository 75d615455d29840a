/*
 * Dagger factory for the AppModule binding. get, provide and the static provideApplication all end
 * in proxyProvideApplication, which calls the module and throws NullPointerException with a fixed
 * message if it returns null. No value is cached, so each get asks the module again.
 */
package com.sellevo.dnartdroid.di.app;

import com.sellevo.dnartdroid.application.DeviantArtist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleFactory implements Factory<DeviantArtist> {
  private final AppModule module;

  public AppModuleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviantArtist get() {
    return provide();
  }

  public DeviantArtist provide() {
    return provideApplication(module);
  }

  public static AppModuleFactory create(AppModule module) {
    return new AppModuleFactory(module);
  }

  public static DeviantArtist provideApplication(AppModule instance) {
    return proxyProvideApplication(instance);
  }

  public static DeviantArtist proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
