/*
 * Implements LockScreenDatabase with a one-table Room schema. createOpenHelper gives SQLite a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the LockScreenItem table. The
 * remaining overrides give Room the table to watch for changes, an empty type-converter list and
 * no auto-migrations. The CREATE TABLE text, the column map in onValidateSchema and the identity
 * hash written to room_master_table describe the same schema and must change together. Callbacks
 * registered on the database are notified on create, on open and on destructive drop.
 */
package com.norravo.common.viewlib.wallpaper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LockScreenDatabase_Impl extends LockScreenDatabase {

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 8 passed to the delegate is the schema version; RoomOpenHelper compares it with the
        // version stored in the file to decide whether to create the file, migrate it or open it
        // as it is.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS keeps a rerun from failing when the table is already there; the
                // DEFAULT clauses fill the home-screen columns for inserts that omit them, while
                // the other NOT NULL columns have no default and must be given on every insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT, `path_wallpaper_home` TEXT NOT NULL DEFAULT '', `path_wallpaper_home_blur` TEXT NOT NULL DEFAULT '', `wallpaper_home_type` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_color` TEXT NOT NULL DEFAULT '#079ecb', `wallpaper_home_blur` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_original_path` TEXT NOT NULL DEFAULT '', `formatdate` INTEGER NOT NULL, `wallpaper_emojis` TEXT NOT NULL, `wallpaper_color` TEXT NOT NULL, `wallpaper_alpha` INTEGER NOT NULL, `wallpaper_home_alpha` INTEGER NOT NULL, `wallpaper_type` INTEGER NOT NULL, `wallpaper_position` INTEGER NOT NULL, `is_fold_out` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash under Room's fixed row key; on later opens Room
                // reads this row back and compares it with the hash passed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f895047d42bb09cb9c158c005063e2bf')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room rebuilds the file instead of migrating it; the table is dropped
                // before the callbacks run, so onDestructiveMigration sees a file without
                // LockScreenItem.
                _db.execSQL("DROP TABLE IF EXISTS `LockScreenItem`");
                // mCallbacks is null when no callbacks were registered, which is why each loop in
                // this delegate checks it first.
                List<? extends RoomDatabase.Callback> list = LockScreenDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> list = LockScreenDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker is set up on it before any
                // callback runs, so a callback that queries through the database finds both ready.
                LockScreenDatabase_Impl.this.mDatabase = _db;
                LockScreenDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> list = LockScreenDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Drops any trigger in the file that carries Room's FTS sync prefix; this schema
                // defines no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected table from 20 column specs, one for each column in the
                // CREATE TABLE statement; each spec gives name, SQL type, not-null flag,
                // primary-key position and default, where position 0 means the column is not part
                // of the key.
                HashMap<String, TableInfo.Column> _columnsLockScreenItem = new HashMap<>(20);
                // lockId is the only column with primary-key position 1, matching INTEGER PRIMARY
                // KEY AUTOINCREMENT.
                _columnsLockScreenItem.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, 1));
                _columnsLockScreenItem.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsLockScreenItem.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, 1));
                _columnsLockScreenItem.put("widgets", new TableInfo.Column("widgets", "TEXT", false, 0, null, 1));
                _columnsLockScreenItem.put("pathwallpapernormal", new TableInfo.Column("pathwallpapernormal", "TEXT", false, 0, null, 1));
                _columnsLockScreenItem.put("pathwallpaperblur", new TableInfo.Column("pathwallpaperblur", "TEXT", false, 0, null, 1));
                // Defaults are given as SQL text in the same form as the DEFAULT clause, so the
                // empty string appears with its quotes as "''".
                _columnsLockScreenItem.put("path_wallpaper_home", new TableInfo.Column("path_wallpaper_home", "TEXT", true, 0, "''", 1));
                _columnsLockScreenItem.put("path_wallpaper_home_blur", new TableInfo.Column("path_wallpaper_home_blur", "TEXT", true, 0, "''", 1));
                _columnsLockScreenItem.put("wallpaper_home_type", new TableInfo.Column("wallpaper_home_type", "INTEGER", true, 0, "0", 1));
                _columnsLockScreenItem.put("wallpaper_home_color", new TableInfo.Column("wallpaper_home_color", "TEXT", true, 0, "'#079ecb'", 1));
                _columnsLockScreenItem.put("wallpaper_home_blur", new TableInfo.Column("wallpaper_home_blur", "INTEGER", true, 0, "0", 1));
                _columnsLockScreenItem.put("wallpaper_home_original_path", new TableInfo.Column("wallpaper_home_original_path", "TEXT", true, 0, "''", 1));
                _columnsLockScreenItem.put("formatdate", new TableInfo.Column("formatdate", "INTEGER", true, 0, null, 1));
                _columnsLockScreenItem.put("wallpaper_emojis", new TableInfo.Column("wallpaper_emojis", "TEXT", true, 0, null, 1));
                _columnsLockScreenItem.put("wallpaper_color", new TableInfo.Column("wallpaper_color", "TEXT", true, 0, null, 1));
                _columnsLockScreenItem.put("wallpaper_alpha", new TableInfo.Column("wallpaper_alpha", "INTEGER", true, 0, null, 1));
                _columnsLockScreenItem.put("wallpaper_home_alpha", new TableInfo.Column("wallpaper_home_alpha", "INTEGER", true, 0, null, 1));
                _columnsLockScreenItem.put("wallpaper_type", new TableInfo.Column("wallpaper_type", "INTEGER", true, 0, null, 1));
                _columnsLockScreenItem.put("wallpaper_position", new TableInfo.Column("wallpaper_position", "INTEGER", true, 0, null, 1));
                _columnsLockScreenItem.put("is_fold_out", new TableInfo.Column("is_fold_out", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysLockScreenItem = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesLockScreenItem = new HashSet<>(0);
                TableInfo _infoLockScreenItem = new TableInfo("LockScreenItem", _columnsLockScreenItem, _foreignKeysLockScreenItem, _indicesLockScreenItem);
                // TableInfo.read describes the table as it exists in the file; a file without
                // is_fold_out, for example, yields 19 columns, and the comparison below fails.
                TableInfo _existingLockScreenItem = TableInfo.read(_db, "LockScreenItem");
                // An invalid result carries both descriptions in its message, and Room treats it
                // as a failed migration, so a schema change needs a matching migration.
                if (!_infoLockScreenItem.equals(_existingLockScreenItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "LockScreenItem(com.norravo.common.viewlib.wallpaper.model.LockScreenItem).\n Expected:\n" + _infoLockScreenItem + "\n Found:\n" + _existingLockScreenItem);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f895047d42bb09cb9c158c005063e2bf", "af222e3739bcaa7c0f0e70cd11829580");
        // The helper is configured with the database name from Room's configuration and with this
        // RoomOpenHelper as its callback, so every create, upgrade and open passes through the
        // delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory in the configuration decides which helper class is built.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Empties the one table inside a transaction, then checkpoints and compacts the file.
        super.assertNotMainThread();
        // The writable connection is taken before the transaction so the same file is checkpointed
        // and vacuumed afterwards.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back, but the checkpoint in finally still runs.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `LockScreenItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file; the cursor is
            // closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still
            // holds an outer one; otherwise it rebuilds the file to release the pages freed by the
            // delete.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views, and only LockScreenItem is watched, so observers on
        // the tracker hear about changes to that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"LockScreenItem"});
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // LockScreenDao maps to its empty converter list, so Room needs no type converters for it.
        _typeConvertersMap.put(LockScreenDao.class, LockScreenDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs here and no auto-migrations below, so moving between versions
        // relies only on migrations given to the database builder or on destructive fallback.
        HashSet<Class<? extends AutoMigrationSpec>> hashSet = new HashSet<>();
        return hashSet;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        List<Migration> list = new ArrayList<>();
        return list;
    }
}
