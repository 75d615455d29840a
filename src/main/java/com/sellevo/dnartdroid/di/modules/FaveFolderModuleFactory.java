/*
 * Dagger factory for the FaveFolderModule binding. get, provide and the static provideRepository
 * all lead to proxyProvideRepository, which calls the module and throws NullPointerException with
 * a fixed message on a null result. No repository is kept, so each get builds another.
 */
package com.sellevo.dnartdroid.di.modules;

import com.sellevo.dnartdroid.db.repository.FaveFolderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaveFolderModuleFactory implements Factory<FaveFolderRepository> {
  private final FaveFolderModule module;

  public FaveFolderModuleFactory(FaveFolderModule module) {
    this.module = module;
  }

  @Override
  public FaveFolderRepository get() {
    return provide();
  }

  public FaveFolderRepository provide() {
    return provideRepository(module);
  }

  public static FaveFolderModuleFactory create(FaveFolderModule module) {
    return new FaveFolderModuleFactory(module);
  }

  public static FaveFolderRepository provideRepository(FaveFolderModule instance) {
    return proxyProvideRepository(instance);
  }

  public static FaveFolderRepository proxyProvideRepository(FaveFolderModule instance) {
    return Preconditions.checkNotNull(instance.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
