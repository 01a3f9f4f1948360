/*
 * Room's generated database class. createOpenHelper builds the SQLite helper: it creates chatRooms
 * on first open, drops it on a destructive migration, and tags the schema as version 1 with the
 * identity "chatRooms-1". chat() builds one MessageDAO_Impl per database the first time it is
 * asked and returns that same instance afterwards. clearAllTables empties the table inside a
 * transaction.
 */
package com.bramerel.recovery.video.file.recovery.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room's implementation of AppDatabase, loaded by name from Room.databaseBuilder. It holds the one
 * table, chatRooms, that MessageDAO_Impl reads and writes, keyed by the chat's name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile makes the double-checked lock in chat() hand other threads a fully built DAO.
     */
    private volatile MessageDAO _messageDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. Changing the table statement needs a higher version and a migration.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // name is the primary key. A second row with the same chat name collides, and the
                // DAO's insert statement decides what happens then.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, "
                        + "`time` TEXT, `allMessages` TEXT, `dp` BLOB, `package_name` TEXT, PRIMARY KEY(`name`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `chatRooms`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be assigned before the tracker is set up, because the tracker
                // works on that open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always passes, so a stored table whose columns differ from the statement above
                // still opens without error.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "chatRooms-1"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Room's observers get change notices for chatRooms through this tracker.
        return new InvalidationTracker(this, "chatRooms");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `chatRooms`");
            setTransactionSuccessful();
        } finally {
            // If the DELETE throws, the transaction ends without being marked successful and rolls
            // back.
            endTransaction();
        }
    }

    @Override
    public MessageDAO chat() {
        // The first check skips the lock once the DAO exists. The second check inside the lock
        // stops two threads from each building one.
        if (_messageDAO == null) {
            synchronized (this) {
                if (_messageDAO == null) {
                    _messageDAO = new MessageDAO_Impl(this);
                }
            }
        }
        return _messageDAO;
    }
}
