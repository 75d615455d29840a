/*
 * Injects the request queue and the auth manager into FaveFolderRepository, with one provider for
 * each, resolved again on every injection.
 */
package com.sellevo.dnartdroid.db.repository;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaveFolderRepository_MembersInjector implements MembersInjector {
    private Provider<RequestQueue> apiClientProvider;
    private Provider<AuthManager> authManagerProvider;

    public FaveFolderRepository_MembersInjector(
            Provider<RequestQueue> apiClientProvider,
            Provider<AuthManager> authManagerProvider) {
        this.apiClientProvider = apiClientProvider;
        this.authManagerProvider = authManagerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException for anything that is not a FaveFolderRepository.
        injectFields((FaveFolderRepository) instance);
    }

    /**
     * Each provider is queried once per injected instance.
     */
    public void injectFields(FaveFolderRepository instance) {
        injectApiClient(instance, apiClientProvider.get());
        injectAuthManager(instance, authManagerProvider.get());
    }

    /**
     * The apiClient field receives a RequestQueue; the static setters let a caller assign one
     * field without a provider.
     */
    public static void injectApiClient(FaveFolderRepository instance, RequestQueue apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectAuthManager(FaveFolderRepository instance, AuthManager authManager) {
        instance.authManager = authManager;
    }
}
