/*
 * Fills FolderSelectDialog's folderRepository field: injectMembers goes through injectFields,
 * which asks the provider for a repository and hands it to the static injectFolderRepository,
 * which assigns it to the package-visible field. Each injection calls the provider once, so
 * whether instances are shared is up to the provider.
 */
package com.sellevo.dnartdroid.dialog;

import com.sellevo.dnartdroid.db.repository.FaveFolderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderSelectDialog_MembersInjector implements MembersInjector<FolderSelectDialog> {
  private Provider<FaveFolderRepository> folderRepositoryProvider;

  public FolderSelectDialog_MembersInjector(
      Provider<FaveFolderRepository> folderRepositoryProvider) {
    this.folderRepositoryProvider = folderRepositoryProvider;
  }

  @Override
  public void injectMembers(FolderSelectDialog instance) {
    injectFields(instance);
  }

  public void injectFields(FolderSelectDialog instance) {
    injectFolderRepository(instance, folderRepositoryProvider.get());
  }

  public static void injectFolderRepository(FolderSelectDialog instance, FaveFolderRepository folderRepository) {
    instance.folderRepository = folderRepository;
  }
}
