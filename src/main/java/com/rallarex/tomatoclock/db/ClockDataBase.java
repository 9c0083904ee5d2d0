/*
 * Keeps a single Room database open for the currently stored user id, with DAOs over seven entity
 * tables. getInstance builds it lazily and returns null while no id is stored. clearToDoDataBase
 * closes and drops it, so the next getInstance opens the file for whichever id is stored then.
 */
package com.rallarex.tomatoclock.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rallarex.tomatoclock.db.dao.EventDao;
import com.rallarex.tomatoclock.db.dao.LabelDao;
import com.rallarex.tomatoclock.db.dao.LeavePhoneDao;
import com.rallarex.tomatoclock.db.dao.SettingDao;
import com.rallarex.tomatoclock.db.dao.SleepDao;
import com.rallarex.tomatoclock.db.dao.TomatoChildDao;
import com.rallarex.tomatoclock.db.dao.TomatosDao;
import com.rallarex.tomatoclock.db.entity.EventLocal;
import com.rallarex.tomatoclock.db.entity.LabelLocal;
import com.rallarex.tomatoclock.db.entity.LeavePhoneLocal;
import com.rallarex.tomatoclock.db.entity.SettingLocal;
import com.rallarex.tomatoclock.db.entity.SleepLocal;
import com.rallarex.tomatoclock.db.entity.TomatosChildLocal;
import com.rallarex.tomatoclock.db.entity.TomatosLocal;
import com.rallarex.tomatoclock.tool.MkvTool;

@Database(
        entities = {EventLocal.class, SleepLocal.class, TomatosLocal.class, TomatosChildLocal.class, LeavePhoneLocal.class, SettingLocal.class, LabelLocal.class},
        version = 2, exportSchema = false
)
public abstract class ClockDataBase extends RoomDatabase {
    public abstract EventDao eventDao();

    public abstract SleepDao sleepDao();

    public abstract TomatosDao tomatosDao();

    public abstract TomatoChildDao tomatoChildDao();

    public abstract LabelDao labelDao();

    public abstract LeavePhoneDao leavePhoneDao();

    public abstract SettingDao settingDao();

    // Volatile so a thread reading it outside the lock sees either null or a fully built instance;
    // writes happen only under the class lock.
    private static volatile ClockDataBase INSTANCE;

    /**
     * Returns the database of the current user, or null while no user id is stored.
     */
    public static ClockDataBase getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            synchronized (ClockDataBase.class) {
                // Checked again inside the lock so racing callers build only one database; for
                // example, user id 42 opens file 42Clock.db.
                if (INSTANCE == null && !MkvTool.getUserId().equals("")) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ClockDataBase.class, MkvTool.getUserId() + "Clock.db")
                            .addMigrations(migration1_2)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Acts on the shared static INSTANCE whatever object it is called on; taking the same lock as
    // getInstance keeps a build and a close from interleaving.
    public void clearToDoDataBase() {
        synchronized (ClockDataBase.class) {
            if (INSTANCE != null) {
                INSTANCE.close();
            }
            INSTANCE = null;
        }
    }

    // Upgrades version 1 files by adding five NOT NULL integer columns to label; SQLite needs a
    // DEFAULT here to fill existing rows, 1 for follow_app and 0 for the rest.
    static final Migration migration1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE label ADD COLUMN follow_app INTEGER  NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE label ADD COLUMN tomato_minute INTEGER  NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE label ADD COLUMN rest_minute INTEGER  NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE label ADD COLUMN longrest_minute INTEGER  NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE label ADD COLUMN longrest_interval INTEGER  NOT NULL DEFAULT 0");
        }
    };

}
