/*
 * Wipes locally held state in one pass: every table of the shared database, the sync-related
 * preferences and all posted notifications. It then reports 1 under "arg:status" on success, or 0
 * if any step threw.
 */
package app.action;

import android.content.Context;
import android.os.Bundle;

import app.badge.SyncPreferencesCleaner;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import app.preferences.PepperPreferences;
import app.task.base.BaseTask;
import androidx.core.app.NotificationManagerCompat;

public class ClearDataTask extends BaseTask {

    public ClearDataTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        // Stays 0 unless every step below completes; a failure partway leaves the earlier steps
        // applied, since nothing here rolls them back.
        int status = 0;
        try {
            PepperPreferences preferences = new PepperPreferences(context);
            PepperApplication2.sharedDatabase.clearAll();
            SyncPreferencesCleaner.clearSyncPreferences(preferences);
            NotificationManagerCompat.from(context).cancelAll();

            status = 1;
        } catch (Exception ex) {
            // The exception is reported and swallowed, so callers only see status 0.
            AppUtils.reportError(ex);
        }
        result.putInt("arg:status", status);
        return result;
    }
}
