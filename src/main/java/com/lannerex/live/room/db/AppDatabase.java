/*
 * Gives the process one Room database that holds the notification table. The database is built
 * lazily on the first request and reached through notificationDao.
 */
package com.lannerex.live.room.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import data.NotificationDao;
import data.NotificationItem;

/**
 * The app's Room database (room-compiler generates AppDatabase_Impl). One instance per process.
 */
@Database(entities = {NotificationItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile lets the unlocked first check see a fully built instance that another thread
    // created.
    private static volatile AppDatabase instance;

    public abstract NotificationDao notificationDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding an activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
                }
            }
        }
        return instance;
    }
}
