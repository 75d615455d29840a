/*
 * Implements the abstract database: it supplies the SQLite open helper that creates and checks the
 * single fave_folder table, the invalidation tracker that watches that table, a bulk wipe, and the
 * lazily made folder DAO. Room calls createOpenHelper and createInvalidationTracker while it
 * builds the database. The RoomOpenHelper delegate then runs createAllTables on a new file,
 * onValidateSchema on an existing one, and onOpen on each open. Any callbacks in mCallbacks hear
 * of create, open and destructive migration, in list order.
 */
package com.sellevo.dnartdroid.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sellevo.dnartdroid.db.dao.FaveFolderDao;
import com.sellevo.dnartdroid.db.dao.FaveFolderDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FaveFolderDatabase_Impl extends FaveFolderDatabase {
  private volatile FaveFolderDao _folderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version this helper expects. The two hashes passed after
    // the delegate are checked against the hash stored in room_master_table to decide whether the
    // file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column rules must match the TableInfo built in onValidateSchema column by column,
        // or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fave_folder` (`_id` TEXT NOT NULL, `parent_id` TEXT, `name` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so running creation again overwrites the
        // stored hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c121d6e9f10f00a80bd0b6e351440cfd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `fave_folder`");
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // It is assigned first so that the database object already holds this connection when the
        // tracker and the callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFaveFolder = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null flag, position in the primary key, default
        // value and origin. _id is at position 1; 0 marks a column outside the key.
        _columnsFaveFolder.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaveFolder.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaveFolder.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaveFolder.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaveFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaveFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaveFolder = new TableInfo("fave_folder", _columnsFaveFolder, _foreignKeysFaveFolder, _indicesFaveFolder);
        // Reads the table as it exists in the file. A changed column type or nullability makes the
        // two descriptions unequal.
        final TableInfo _existingFaveFolder = TableInfo.read(_db, "fave_folder");
        if (! _infoFaveFolder.equals(_existingFaveFolder)) {
          // A false result makes the open fail. The message prints the expected and found
          // descriptions one after the other for comparison.
          return new RoomOpenHelper.ValidationResult(false, "fave_folder(com.sellevo.dnartdroid.element.Folder).\n"
                  + " Expected:\n" + _infoFaveFolder + "\n"
                  + " Found:\n" + _existingFaveFolder);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c121d6e9f10f00a80bd0b6e351440cfd", "6cc6a02645bff0fea6408d8c160d7df5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper class comes from the factory set in the configuration. This method only supplies
    // the file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty and only
    // fave_folder is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fave_folder");
  }

  @Override
  public void clearAllTables() {
    // It throws on the main thread unless main-thread queries were allowed, because the wipe below
    // does blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows are deleted in one transaction, so on failure the table keeps every row.
      _db.execSQL("DELETE FROM `fave_folder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs even when the delete failed: a full WAL checkpoint writes logged
      // pages back into the main file, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when clearAllTables was called inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FaveFolderDao getFolderDao() {
    // Same double-checked pattern as the database singleton: the volatile field is read without
    // the lock, only the first caller to get the lock creates the DAO, and every later call
    // returns that same object.
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FaveFolderDaoImpl(this);
        }
        return _folderDao;
      }
    }
  }
}
