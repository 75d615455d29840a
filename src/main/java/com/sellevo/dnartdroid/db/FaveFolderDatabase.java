/*
 * Provides one Room database file named "dnart" to the whole app through the static getDatabase
 * accessor, and exposes its folder DAO through getFolderDao.
 */
package com.sellevo.dnartdroid.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sellevo.dnartdroid.db.dao.FaveFolderDao;

public abstract class FaveFolderDatabase extends RoomDatabase {

    /**
     * It is volatile so that a thread reading instance outside the lock sees a fully built
     * database and never a partly published one.
     */
    private static volatile FaveFolderDatabase instance = null;

    public abstract FaveFolderDao getFolderDao();

    // Lazily builds the single shared database instance (double-checked locking).
    public static FaveFolderDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (FaveFolderDatabase.class) {
                if (instance == null) {
                    // It takes the application context so the shared instance does not keep a
                    // passed activity or service context alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), FaveFolderDatabase.class, "dnart")
                            .build();
                }
            }
        }
        return instance;
    }

}
