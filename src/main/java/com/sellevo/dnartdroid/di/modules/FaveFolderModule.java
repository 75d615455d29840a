/*
 * Dagger module that gives out a FaveFolderRepository built on the shared folder database, using
 * the context given to its constructor.
 */
package com.sellevo.dnartdroid.di.modules;

import android.content.Context;

import com.sellevo.dnartdroid.db.FaveFolderDatabase;
import com.sellevo.dnartdroid.db.repository.FaveFolderRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class FaveFolderModule {

    private Context context;

    public FaveFolderModule(Context context) {
        this.context = context;
    }

    @Provides
    FaveFolderRepository provideRepository() {
        // getDatabase returns the one shared instance, and its DAO is cached. Repositories made by
        // repeated unscoped calls therefore all use the same database and DAO.
        FaveFolderDatabase db = FaveFolderDatabase.getDatabase(context);
        return new FaveFolderRepository(context, db.getFolderDao());
    }
}
