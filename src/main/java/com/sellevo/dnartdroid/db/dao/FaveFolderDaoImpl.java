/*
 * Implements FaveFolderDao on the fave_folder table of a Room database. Each Album's folderId,
 * parentId, name and size map to the _id, parent_id, name and size columns. The constructor builds
 * the statement objects once, and the DAO methods reuse them. insertAll and deleteAll each run in
 * a transaction of their own. getFaveFolders reads every row through a cursor into a new list.
 */
package com.sellevo.dnartdroid.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sellevo.dnartdroid.element.Album;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FaveFolderDaoImpl implements FaveFolderDao {
    /**
     * Database that the adapters and the shared statement compile against, and whose transactions
     * wrap both write methods.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Album> __insertionAdapterOfAlbum;

    /**
     * Deletes the single row whose _id equals folderId. A null folderId binds SQL NULL, which `=
     * ?` does not match, so no row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<Album> __deletionAdapterOfAlbum;

    /**
     * One compiled DELETE shared between calls. Each acquire must be paired with a release so a
     * later call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FaveFolderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds folderId, parentId, name and size to _id, parent_id, name and size, in that
        // order, with SQL NULL for a null string. OR ABORT makes a duplicate _id fail the
        // statement.
        this.__insertionAdapterOfAlbum = new EntityInsertionAdapter<Album>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `fave_folder` (`_id`,`parent_id`,`name`,`size`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Album value) {
                // bindString rejects null, hence the explicit bindNull branch for each string
                // field.
                if (value.folderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.folderId);
                }

                if (value.parentId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.parentId);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                // size has no null branch and is bound as a 64-bit integer.
                stmt.bindLong(4, value.size);
            }
        };
        this.__deletionAdapterOfAlbum = new EntityDeletionOrUpdateAdapter<Album>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `fave_folder` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Album value) {
                if (value.folderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.folderId);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM fave_folder";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(Album... folders) {
        // Throws before any work is done if a suspending Room transaction is active.
        __db.assertNotSuspendingTransaction();
        // All folders go in one transaction. If any insert throws, for instance on a duplicate
        // _id, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
        // An empty array commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAlbum.insert(folders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row. The count of affected rows is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<Album> getFaveFolders() {
        final String _sql = "SELECT * FROM fave_folder";
        // The query has no bind arguments, so zero parameters are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException instead of yielding -1.
            final int _cursorIndexOfFavefolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFavefolderParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOfFavefolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFavefolderSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            // The list is sized to the row count, and an empty table gives an empty list, not
            // null.
            final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Album _item;
                _item = new Album();
                // getString returns null for a NULL column, which mirrors the null binds on
                // insert.
                _item.folderId = _cursor.getString(_cursorIndexOfFavefolderId);
                _item.parentId = _cursor.getString(_cursorIndexOfFavefolderParentId);
                _item.name = _cursor.getString(_cursorIndexOfFavefolderName);
                // A NULL size reads as 0.
                _item.size = _cursor.getInt(_cursorIndexOfFavefolderSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the query object are released even if mapping throws. Releasing the
            // RoomSQLiteQuery returns it to Room's shared pool.
            _cursor.close();
            _statement.release();
        }
    }
}
