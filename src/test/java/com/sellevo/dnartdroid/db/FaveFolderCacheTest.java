/*
 * Checks the favourites folder DAO on an in-memory Room database. Two folders are inserted and
 * their fields read back. A batch containing a duplicate id is rejected with a constraint
 * exception and leaves the row count unchanged, and deleteAll empties the table. The database is
 * closed in a finally block, so a failed assertion still releases it.
 */
package com.sellevo.dnartdroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import com.sellevo.dnartdroid.db.dao.FaveFolderDao;
import com.sellevo.dnartdroid.element.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The folder cache behind the folder picker: the hand-written Room classes on a real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class FaveFolderCacheTest {

    /**
     * Builds an Album with only the four fields the cache stores; a null parent marks a top-level
     * folder.
     */
    private static Album folder(String id, String parent, String name, int size) {
        Album album = new Album();
        album.setFolderId(id);
        album.setParentId(parent);
        album.setName(name);
        album.setSize(size);
        return album;
    }

    @Test
    public void folders_roundTrip_aDuplicateBatchRollsBack_andDeleteAllEmpties() {
        FaveFolderDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FaveFolderDatabase.class)
                .allowMainThreadQueries().build();
        try {
            FaveFolderDao dao = db.getFolderDao();
            dao.insertAll(folder("f1", null, "Featured", 3), folder("f2", "f1", "Sea", 0));

            List<Album> rows = dao.getFaveFolders();
            assertEquals(2, rows.size());
            // The order of the returned rows is not assumed, so the folder is picked by its id.
            Album first = rows.get(0).folderId.equals("f1") ? rows.get(0) : rows.get(1);
            assertNull(first.parentId);
            assertEquals("Featured", first.getName());
            assertEquals(3, first.getSize());

            // A duplicate folder id aborts the whole batch.
            assertThrows(SQLiteConstraintException.class,
                    () -> dao.insertAll(folder("f3", null, "New", 1), folder("f1", null, "Again", 1)));
            assertEquals(2, dao.getFaveFolders().size());

            dao.deleteAll();
            assertTrue(dao.getFaveFolders().isEmpty());
        } finally {
            db.close();
        }
    }
}
