package com.bramerel.recovery.video.file.recovery.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solnonia.datarecover.deleted.message.recovery.TypeConverter.ConversationConverter
import com.solnonia.datarecover.deleted.message.recovery.model.Chat

/**
 * Schema version 1 with destructive fallback: raising the version wipes the stored chats instead
 * of migrating them.
 */
@Database(entities = [Chat::class], exportSchema = false, version = 1)

@TypeConverters(ConversationConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chat(): MessageDAO

    companion object {
        @Volatile
        private var appDatabase: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            if (appDatabase == null) {
                synchronized(AppDatabase::class) {
                    // Uses the application context so the singleton never holds an Activity.
                    // Main-thread queries are allowed for callers on the UI thread. Checked again
                    // here, so a thread that waited for the lock keeps the one already built.
                    if (appDatabase == null) appDatabase = Room.databaseBuilder(
                        context.applicationContext, AppDatabase::class.java, "ChatsWtsapp.db"
                    )
                        .allowMainThreadQueries().fallbackToDestructiveMigration().build()
                }
            }
            return appDatabase!!
        }

        /**
         * Closes the database; the next getInstance() call builds a new database instance.
         */
        fun destroyInstance() {
            appDatabase?.close()
            appDatabase = null
        }
    }
}
