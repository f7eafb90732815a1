/*
 * Runs periodic cleanup of old local data, driven by the start date kept in configStore. The
 * cleanup happens inside one database transaction. Any exception from it is passed to
 * AppUtils.reportError instead of being thrown, and execute returns 1 on every path.
 */
package app.sync.startup;

import android.content.Context;

import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import app.preferences.PepperPreferences;
import app.preferences.DefaultPreferences;
import app.sync.tasks.Task;
import app.badge.CoroutineUtilsKt;
import com.pelnono.database.PepperDatabase;

/**
 * On first run it only records a start date. On later runs it cleans old data once isSyncDue
 * says the time has come.
 */
public class DatabaseCleanSync extends Task {

    public final Context context;
    public final PepperPreferences configStore;

    public DatabaseCleanSync(Context context, PepperPreferences configStore) {
        this.context = context;
        // A null store is replaced by one built from the context, so configStore is never null
        // after construction.
        if (configStore == null) {
            this.configStore = new PepperPreferences(context);
        } else {
            this.configStore = configStore;
        }
    }

    @Override
    public int execute() {
        // getLong returns 0 when the key is missing, and any value of 0 or less is treated as
        // missing and causes a date to be written.
        long lastStartDate = configStore.preferences.getLong("clean_database_last_start_date", 0);

        if (lastStartDate <= 0) {
            // no start date stored yet: save the current date
            PepperPreferences.PepperEditor editor = configStore.newEditor();
            editor.editor.putLong("clean_database_last_start_date", System.currentTimeMillis());
            editor.editor.apply();
        } else {
            // Whether enough time has passed since the stored date is decided entirely by
            // isSyncDue.
            boolean cleanupIsDue = CoroutineUtilsKt.isSyncDue(lastStartDate);
            if (cleanupIsDue ) {
                try {
                    PepperDatabase database = PepperApplication2.sharedDatabase;
                    DefaultPreferences defaultPreferences = new DefaultPreferences(context);
                    boolean loggedIn = AppUtils.isLoggedIn(context);
                    database.beginTransaction();
                    try {
                        AppUtils.cleanOldData(
                                database,
                                context,
                                defaultPreferences,
                                configStore,
                                loggedIn,
                                25);
                        // Without this call endTransaction rolls the work back; an exception from
                        // cleanOldData skips it, so a partial cleanup is undone.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } catch (Exception e) {
                    // Exceptions from opening the transaction, cleaning, or ending the transaction
                    // are all caught here, so a failure never stops the startup task.
                    AppUtils.reportError(e);
                }
            }
        }
        return 1;
    }

}
