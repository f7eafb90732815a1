/*
 * Removes stored synchronisation data from the app's preferences in two edit batches. The first
 * scans every stored key and drops the five sync-date keys it finds; the second removes fixed
 * unread/unseen counters and configuration-token pairs. Each batch is committed with its own
 * apply.
 */
package app.badge;

import app.preferences.PepperPreferences;

public class SyncPreferencesCleaner {

    public static void clearSyncPreferences(PepperPreferences sharedPreferences) {
        // Drop the stored synchronisation dates
        PepperPreferences.PepperEditor preferenceEditor = sharedPreferences.newEditor();

        for (String key : sharedPreferences.preferences.getAll().keySet()) {
            // The negated check skips every key except the five names. For example,
            // last_date_sync_badges is removed here, while pepper_alert_unread_count is left for
            // the second batch.
            if (!"last_date_sync_section_deal_groups".equals(key)
                    && !"last_date_sync_section_discussion_groups".equals(key)
                    && !"last_date_sync_discussion_groups".equals(key)
                    && !"last_date_sync_badges".equals(key)
                    && !"clean_database_last_start_date".equals(key)) {
                continue;
            }

            // Removal goes to the editor rather than to the map from getAll, so the loop never
            // changes the set it iterates.
            preferenceEditor.editor.remove(key);
        }

        preferenceEditor.editor.apply();

        // Drop the unread/unseen counters and the configuration tokens
        preferenceEditor = sharedPreferences.newEditor();

        preferenceEditor.editor.remove("pepper_activity_unread_count");
        preferenceEditor.editor.remove("pepper_activity_unseen_count");
        preferenceEditor.editor.remove("pepper_message_unseen_count");

        preferenceEditor.editor.remove("pepper_alert_unread_count");

        preferenceEditor.editor.remove("pepper_lorlaza_newsletter_unread_count");

        preferenceEditor.clearConfigurationToken();

        // Each token is removed together with its date key, so neither is left without the other.
        preferenceEditor.editor
                .remove("pepper_event_configuration_token")
                .remove("pepper_event_configuration_token_date");
        preferenceEditor.editor
                .remove("pepper_smileys_configuration_token")
                .remove("pepper_smileys_configuration_token_date");
        preferenceEditor.editor
                .remove("pepper_country_configuration_token")
                .remove("pepper_country_configuration_token_date");
        preferenceEditor.editor
                .remove("pepper_badge_configuration_token")
                .remove("pepper_badge_configuration_token_date");
        preferenceEditor.editor
                .remove("pepper_location_configuration_token")
                .remove("pepper_location_configuration_token_date");
        preferenceEditor.editor
                .remove("pepper_mascotcard_configuration_token")
                .remove("pepper_mascotcard_configuration_token_date");

        preferenceEditor.editor.apply();
    }

}
