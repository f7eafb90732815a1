/*
 * Builds the app's Room database on the file "pepper_room.db" and gives access to its DAOs. Before
 * building, getDatabase reads a stored database version from the global preferences. If that
 * version is below 16, it clears the app's stored content, and after the build it records 16 so
 * the clearing does not run again. Room implements the abstract DAO getters in the subclass it
 * generates. Each getter hands out a DAO that works on the instance that getDatabase built.
 */
package com.pelnono.apps.android.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelnono.apps.android.content.ContentCleaner;
import com.pelnono.apps.android.content.preferences.AppPreferences;
import com.pelnono.apps.android.content.preferences.GlobalPreferences;
import com.pelnono.apps.android.room.dao.Dao1;
import com.pelnono.apps.android.room.dao.Dao10;
import com.pelnono.apps.android.room.dao.Dao11;
import com.pelnono.apps.android.room.dao.Dao12;
import com.pelnono.apps.android.room.dao.Dao13;
import com.pelnono.apps.android.room.dao.Dao14;
import com.pelnono.apps.android.room.dao.Dao15;
import com.pelnono.apps.android.room.dao.Dao16;
import com.pelnono.apps.android.room.dao.Dao17;
import com.pelnono.apps.android.room.dao.Dao18;
import com.pelnono.apps.android.room.dao.Dao19;
import com.pelnono.apps.android.room.dao.Dao2;
import com.pelnono.apps.android.room.dao.Dao20;
import com.pelnono.apps.android.room.dao.Dao21;
import com.pelnono.apps.android.room.dao.Dao22;
import com.pelnono.apps.android.room.dao.Dao23;
import com.pelnono.apps.android.room.dao.Dao24;
import com.pelnono.apps.android.room.dao.Dao25;
import com.pelnono.apps.android.room.dao.Dao26;
import com.pelnono.apps.android.room.dao.Dao27;
import com.pelnono.apps.android.room.dao.Dao28;
import com.pelnono.apps.android.room.dao.Dao29;
import com.pelnono.apps.android.room.dao.Dao3;
import com.pelnono.apps.android.room.dao.Dao30;
import com.pelnono.apps.android.room.dao.Dao31;
import com.pelnono.apps.android.room.dao.Dao32;
import com.pelnono.apps.android.room.dao.Dao33;
import com.pelnono.apps.android.room.dao.Dao34;
import com.pelnono.apps.android.room.dao.Dao35;
import com.pelnono.apps.android.room.dao.Dao36;
import com.pelnono.apps.android.room.dao.Dao37;
import com.pelnono.apps.android.room.dao.Dao38;
import com.pelnono.apps.android.room.dao.Dao39;
import com.pelnono.apps.android.room.dao.Dao4;
import com.pelnono.apps.android.room.dao.Dao40;
import com.pelnono.apps.android.room.dao.Dao41;
import com.pelnono.apps.android.room.dao.Dao42;
import com.pelnono.apps.android.room.dao.Dao43;
import com.pelnono.apps.android.room.dao.Dao44;
import com.pelnono.apps.android.room.dao.Dao45;
import com.pelnono.apps.android.room.dao.Dao5;
import com.pelnono.apps.android.room.dao.Dao6;
import com.pelnono.apps.android.room.dao.Dao7;
import com.pelnono.apps.android.room.dao.Dao8;
import com.pelnono.apps.android.room.dao.Dao9;
import com.pelnono.apps.android.room.dao.DiscussionDao;
import com.pelnono.apps.android.room.dao.MessageDao;
import com.pelnono.apps.android.room.dao.NotificationDao;
import com.pelnono.apps.android.room.dao.PersonDao;

/**
 * Room.databaseBuilder creates a generated subclass of this abstract class, and that subclass
 * supplies the body of every abstract getter below.
 */
public abstract class PepperDatabase extends RoomDatabase {
    /**
     * Each call to getDatabase reassigns this field; nothing here checks for an existing instance
     * before building a new one.
     */
    public static PepperDatabase instance;

    /**
     * Clears content when the stored version is below 16, builds the database, and only then
     * records version 16, so the clearing and the version write bracket the build.
     */
    public static PepperDatabase getDatabase(Context context) {
        int upgraded;
        GlobalPreferences globalPreferences = GlobalPreferences.getInstance(context);
        // The version defaults to 0 when it was never written, so a fresh install also takes the
        // clearing path. For example, a stored 15 gives 15 < 16, so content is cleared; a stored
        // 16 skips it.
        int version = globalPreferences.sharedPreferences.getInt("room_database_version", 0);
        if (version < 16) {
            // Only builds the message text; nothing is logged.
            StringBuilder sb = new StringBuilder("create() Room database has been upgraded from ");
            sb.append(version);
            sb.append(" to ");
            sb.append(16);
            // Content is cleared before the database is built, so the new instance starts after
            // the cleanup.
            ContentCleaner.clear(new AppPreferences(context));
            upgraded = 1;
        } else {
            upgraded = 0;
        }
        // With destructive fallback, Room drops and recreates the tables when it finds no
        // migration for a schema version change, rather than failing.
        instance = Room.databaseBuilder(context, PepperDatabase.class, "pepper_room.db").fallbackToDestructiveMigration().build();
        // The version is saved only after build() returns. If the build throws, the stored value
        // stays below 16 and the next call clears content again.
        if (upgraded != 0) {
            GlobalPreferences.Editor versionEditor = globalPreferences.edit();
            versionEditor.editor.putInt("room_database_version", 16);
            versionEditor.save();
        }
        return instance;
    }

    public abstract Dao18 getDao18();

    public abstract Dao19 getDao19();

    public abstract Dao20 getDao20();

    public abstract Dao21 getDao21();

    public abstract Dao24 getDao24();

    public abstract Dao25 getDao25();

    public abstract Dao26 getDao26();

    public abstract Dao27 getDao27();

    public abstract Dao28 getDao28();

    public abstract Dao29 getDao29();

    public abstract DiscussionDao getDiscussionDao();

    public abstract Dao22 getDao22();

    public abstract Dao30 getDao30();

    public abstract Dao31 getDao31();

    public abstract Dao32 getDao32();

    public abstract Dao33 getDao33();

    public abstract Dao34 getDao34();

    public abstract Dao35 getDao35();

    public abstract PersonDao getPersonDao();

    public abstract Dao36 getDao36();

    public abstract Dao23 getDao23();

    public abstract Dao37 getDao37();

    public abstract Dao38 getDao38();

    public abstract Dao39 getDao39();

    public abstract Dao40 getDao40();

    public abstract Dao41 getDao41();

    public abstract Dao42 getDao42();

    public abstract Dao43 getDao43();

    public abstract Dao44 getDao44();

    public abstract Dao45 getDao45();

    public abstract Dao1 getDao1();

    public abstract Dao2 getDao2();

    public abstract Dao3 getDao3();

    public abstract NotificationDao getNotificationDao();

    public abstract Dao4 getDao4();

    public abstract Dao5 getDao5();

    public abstract Dao6 getDao6();

    public abstract Dao7 getDao7();

    public abstract Dao8 getDao8();

    public abstract Dao9 getDao9();

    public abstract Dao10 getDao10();

    public abstract Dao11 getDao11();

    public abstract MessageDao getMessageDao();

    public abstract Dao12 getDao12();

    public abstract Dao13 getDao13();

    public abstract Dao14 getDao14();

    public abstract Dao15 getDao15();

    public abstract Dao16 getDao16();

    public abstract Dao17 getDao17();
}
