/*
 * Dagger factory for the FileModule binding. get and provide pass through the static
 * provideAppPreferences to proxyProvideAppPreferences, the one place that calls the module; it
 * throws NullPointerException with a fixed message on a null result.
 */
package com.sellevo.dnartdroid.di.app;

import com.sellevo.dnartdroid.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps no instance. Each get() constructs a new AppPreferences through provideAppPreferences.
 */
public final class FileModuleFactory implements Factory<AppPreferences> {
  /**
   * This is the module that every call reaches; it is set once in the constructor.
   */
  private final FileModule module;

  public FileModuleFactory(FileModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return provide();
  }

  public AppPreferences provide() {
    return provideAppPreferences(module);
  }

  public static FileModuleFactory create(FileModule module) {
    return new FileModuleFactory(module);
  }

  public static AppPreferences provideAppPreferences(FileModule instance) {
    return proxyProvideAppPreferences(instance);
  }

  public static AppPreferences proxyProvideAppPreferences(FileModule instance) {
    return Preconditions.checkNotNull(instance.provideAppPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
