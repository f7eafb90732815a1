/*
 * Runs each time Room opens the database and compares the version stored in application
 * preferences with the opened database's version. When the stored version is lower, it logs the
 * upgrade, clears the sync preferences and then saves the new version.
 */
package app.cache

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.badge.SyncPreferencesCleaner
import app.badge.sendMessage
import app.preferences.ApplicationPreferences
import app.preferences.PepperPreferences
import app.badge.MessageTarget

/**
 * Custom implementation of [RoomDatabase.Callback] that allows me to clear cached SharedPreferences when the Room Database is upgraded
 */
class PepperDatabaseCallback(
    private val applicationSharedPreferencesWrapper: ApplicationPreferences,
    private val mainSharedPreferencesWrapper: PepperPreferences,
) : RoomDatabase.Callback() {

    override fun onOpen(db: SupportSQLiteDatabase) {
        val previousRoomDatabaseVersion = applicationSharedPreferencesWrapper.getRoomDatabaseVersion()
        val currentRoomDatabaseVersion = db.version

        // An equal or higher stored version skips the whole block, so once the new version is
        // saved, later opens do nothing here.
        if (previousRoomDatabaseVersion < currentRoomDatabaseVersion) {
            sendMessage(
                messageTarget = MessageTarget,
                tag = TAG,
                message = "onOpen() database has been upgraded from version $previousRoomDatabaseVersion to version ${db.version}"
            )

            SyncPreferencesCleaner.clearSyncPreferences(mainSharedPreferencesWrapper)

            // The version is written only after the sync preferences are cleared, so the clearing
            // happens once for each upgrade.
            val editor = applicationSharedPreferencesWrapper.newEditor()
            editor.setRoomDatabaseVersion(currentRoomDatabaseVersion)
            editor.apply()

            sendMessage(
                messageTarget = MessageTarget,
                tag = TAG,
                message = "onOpen() Room database version ${db.version} has been saved in ApplicationSharedPreferencesWrapper"
            )
        }
    }

    companion object {
        private const val TAG = "PepperDatabaseCallback"
    }

}
