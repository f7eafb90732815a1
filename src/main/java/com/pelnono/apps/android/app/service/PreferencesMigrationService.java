/*
 * Migrates stored preferences from older layouts to the current one inside a background job. The
 * stored schema version is read once, and each block whose threshold is above it runs in ascending
 * order, renaming, copying or deleting keys across the default preferences and the named files
 * "application_preferences", "pepper_preferences" and "firebase_preferences". Some blocks make no
 * edits and only advance the local version. Every run then writes 17 as the version, so a later
 * run finds nothing left to do.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.preferences.DefaultPreferences;
import com.preisjaeger.R;

public class PreferencesMigrationService extends JobIntentService {

    /**
     * Enqueues the migration as work under job id 11; JobIntentService runs onHandleWork on a
     * background thread, so none of the edits below run on the caller's thread.
     */
    public static void startMigration(Context context) {
        Intent intent = new Intent(context, PreferencesMigrationService.class);
        JobIntentService.enqueueWork(context, PreferencesMigrationService.class, 11, intent);
    }

    @Override
    public void onHandleWork(Intent i) {
        DefaultPreferences preferences = new DefaultPreferences(this);
        // A missing version key reads as 0, so a store that has never been migrated runs every
        // block below.
        int version = preferences.defaultPreferences.getInt(
            "preferences_version",
            0
        );

        // Each block checks the local version and then raises it, so the blocks chain together: a
        // store at version 2 skips the first two blocks and runs from the third on.
        if (version < 1) {
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The old position is converted only when the new key is absent, so a start tab that
            // is already set is never overwritten.
            if (!defaultPreferences.contains("application_start_tab") && defaultPreferences.contains("application_start_tab_position")) {
                try {
                    // A non-numeric stored value throws NumberFormatException, which is caught
                    // below and leaves the new key unset.
                    int originalStartTabPreferenceValue = Integer.parseInt(defaultPreferences.getString("application_start_tab_position", "0"));
                    String[] tabArrayValues = getResources().getStringArray(R.array.compat_v1_preferences_application_start_tab_position_values);
                    // The old position is shifted by one into the values array: a stored "2"
                    // selects index 3, while "-1" gives 0 and an index past the array's end fails
                    // the range check, so neither writes anything.
                    int startTab = originalStartTabPreferenceValue + 1;
                    if (startTab > 0 && startTab < tabArrayValues.length) {
                        defaultPreferences.edit().putString("application_start_tab", tabArrayValues[startTab]).apply();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            // The old key is removed whether or not the conversion wrote a new value.
            defaultPreferences.edit().remove("application_start_tab_position").apply();
            SharedPreferences applicationPreferences = getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
            // The topic values are copied into the group keys with the defaults -1, 0 and null
            // when absent, and the old keys are removed in the same editor, so the copy and the
            // removal are applied together.
            applicationPreferences.edit()
                .putLong("hottest_selected_group_id", applicationPreferences.getLong("hottest_selected_topic_id", -1L))
                .putInt("hottest_selected_group_position", applicationPreferences.getInt("hottest_selected_topic_position", 0))
                .putString("hottest_selected_group_title", applicationPreferences.getString("hottest_selected_topic_title", null))
                .remove("hottest_selected_topic_id")
                .remove("hottest_selected_topic_position")
                .remove("hottest_selected_topic_title")
                .apply();
            version = 1;
        }

        // Renames the sync flag; a missing old value becomes true.
        if (version < 2) {
            SharedPreferences wrapperPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            wrapperPreferences.edit()
                .putBoolean("synchronization_sync_deal_groups_next_time", wrapperPreferences.getBoolean("synchronization_sync_groups_next_time", true))
                .remove("synchronization_sync_groups_next_time")
                .apply();
            version = 2;
        }

        if (version < 3) {
            SharedPreferences wrapperPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The single old notifications switch, true when missing, seeds both the alerts flag
            // and the messages flag.
            boolean alertPreferenceValue = wrapperPreferences.getBoolean("android_notifications_enabled", true);

            wrapperPreferences.edit()
                .putBoolean("android_notifications_alerts", alertPreferenceValue)
                .putBoolean("android_notifications_messages", alertPreferenceValue)
                .remove("android_notifications_enabled")
                .remove("android_notifications_pepper_conversations")
                .apply();
            version = 3;
        }

        // Blocks with no edits still raise the version so that the chain of checks stays in step.
        if (version < 4) {
            version = 4;
        }

        // This block also removes the alerts and messages flags that the version-3 block wrote, so
        // a store migrated across both ends up with neither.
        if (version < 6) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove("allow_to_be_followed")
                .remove("invisible")
                .remove("messageable")
                .apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove("android_notifications_alerts")
                .remove("android_notifications_messages")
                .apply();
            version = 6;
        }

        if (version < 7) {
            version = 7;
        }

        if (version < 8) {
            version = 8;
        }

        if (version < 9) {
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = defaultPreferences.edit();

            // Keys are read from the getAll snapshot and removed through a separate editor, and
            // the removals take effect only at apply, so the set being iterated does not change
            // during the loop.
            for (String key : defaultPreferences.getAll().keySet()) {
                if (key.startsWith("pepper_notifications_")) {
                    editor.remove(key);
                }
            }

            editor.apply();

            // These removals go to the named "pepper_preferences" file, not to the default
            // preferences edited above.
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            editor = pepperPreferences.edit();
            editor.remove("last_deal_thread_date_seen_discussed");
            editor.remove("last_deal_thread_date_seen_featured");
            editor.remove("last_deal_thread_date_seen_hot");
            editor.remove("last_deal_thread_date_seen_new");
            editor.remove("last_pepper_activity_date_seen");
            editor.apply();
            version = 9;
        }

        if (version < 10) {
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pepperPreferences.edit();

            editor.remove("last_deal_thread_date_notification_canceled_hot");
            editor.remove("last_deal_thread_date_notification_canceled_new");
            editor.remove("last_keyword_alert_result_date_notification_canceled");
            editor.remove("last_pepper_activity_date_notification_canceled");
            editor.remove("last_pepper_conversation_unread_date_notification_canceled");

            editor.remove("last_keyword_alert_result_date_seen");
            editor.remove("last_pepper_conversation_unread_date_seen");
            editor.apply();
            version = 10;
        }

        if (version < 11) {
            version = 11;
        }

        if (version < 12) {
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pepperPreferences.edit();
            for (String key : pepperPreferences.getAll().keySet()) {
                // Empty keys are skipped before the prefix checks.
                if (!TextUtils.isEmpty(key)) {
                    if (key.startsWith("pepper_pin_configuration_token_") || key.startsWith("pepper_pin_configuration_token_date_")) {
                        editor.remove(key);
                    }
                }
            }
            editor.apply();
            version = 12;
        }

        if (version < 13) {
            SharedPreferences pepperPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pepperPreferences.edit();
            editor.remove("max_groups_per_thread");
            editor.apply();
            version = 13;
        }

        // Clears the whole "firebase_preferences" file; the version is not raised here because the
        // final write below follows straight after.
        if (version < 16) {
            SharedPreferences firebasePreferences = getSharedPreferences("firebase_preferences", Context.MODE_PRIVATE);
            firebasePreferences.edit().clear().apply();
        }

        // Store current schema version in preferences
        DefaultPreferences.DefaultEditor preferencesEditor = preferences.newEditor();
        // Writes 17, one above the highest threshold of 16, through the same DefaultPreferences
        // object the version was read from, so the next run skips every block.
        preferencesEditor.editor.putInt(
            "preferences_version",
            17
        );
        preferencesEditor.editor.apply();
    }
}
