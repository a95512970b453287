/*
 * Builds the Room database file "accounts.db", which holds the AccountRecord rows, and hands out
 * its DAO; create keeps one instance, so every caller shares the same data.
 */
package com.xian.bc.accounts.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.xian.bc.accounts.db.entity.AccountRecord;

@Database(entities = {AccountRecord.class}, version = 1, exportSchema = false)
public abstract class AccountsDataBase extends RoomDatabase {
    private static AccountsDataBase instance;

    /**
     * The app's database, one instance per process, on the application context.
     */
    public static synchronized AccountsDataBase create(Context context) {
        if (instance == null) {
            // The application context keeps this long-lived instance from holding on to an
            // activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), AccountsDataBase.class, "accounts.db").build();
        }
        return instance;
    }

    public abstract AccountDao accountDao();
}
