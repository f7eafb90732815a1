/*
 * Downloads the app configuration in one request and stores it. A ConfigurationParser combines
 * parsers for item labels, events, badges, locations and countries, all writing into one shared
 * Bundle2 cache, plus an ErrorPageConfig. sync sends the section tokens given to the constructor,
 * applies the cache to the shared database in one transaction, and keeps any parsed error page
 * data in mascotBundle. It then writes every non-empty section hash returned by the parser into
 * the preferences, with a timestamp. storeMascotCard and storeSmileyToken handle the two sections
 * with extra side effects: clearing or setting the mascot image URI, and scheduling a smiley
 * download when that token changes.
 */
package app.api.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;

import api.model.Bundle2;
import api.model.BadgeParser;
import api.model.ConfigurationParser;
import api.model.CountryReader;
import api.model.ErrorPageConfig;
import api.model.EventParser;
import api.model.ItemLabelParser;
import api.model.LocationParser;
import app.android.client.core.application.PepperApplication2;
import app.backgroundjob.scheduler.WorkManagerScheduler;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.net.headers.ConfigHashHeader;
import app.preferences.PepperPreferences;
import app.preferences.PepperCompetitionPreferences;
import api.http.RestApiClient;

/**
 * The config syncable
 */
public class ConfigSyncable extends Syncable {

    /**
     * Preferences the new section tokens and their dates are written to; sync also passes it to
     * storeMascotCard and storeSmileyToken, which read the previous values from it.
     */
    public final PepperPreferences configStore;

    /**
     * The constructor's tokens are passed unchanged to fetchConfiguration and never updated by
     * sync, which writes new values to configStore instead.
     */
    public final String mascotToken;

    public final String badgeToken;

    public final String locationToken;

    public final String eventToken;

    public final String countryToken;

    public final String smileyToken;

    /**
     * Overall configuration hash, set by sync only when the response carried the hash header;
     * otherwise it keeps its previous value, null on a fresh instance, and then nothing is stored
     * for it.
     */
    public String configurationToken;

    /**
     * Error page data from the last sync that parsed at least one field; stays null on a fresh
     * instance when none was parsed, and is handed to storeMascotCard for the mascot image URI.
     */
    public Bundle mascotBundle;

    public static class Marker {

    }

    public ConfigSyncable (final Context context,
                           final PepperPreferences configStore,
                           final String countryConfigToken,
                           final String eventConfigToken,
                           final String locationConfigToken,
                           final String badgeConfigToken,
                           final String mascotcardConfigToken,
                           final String smileyToken,
                           final Marker marker) {
        super(context);
        this.configStore = configStore;
        this.countryToken = countryConfigToken;
        this.eventToken = eventConfigToken;
        this.locationToken = locationConfigToken;
        this.badgeToken = badgeConfigToken;
        this.mascotToken = mascotcardConfigToken;
        this.smileyToken = smileyToken;
    }

    @Override
    public int sync (final RestApiClient client) throws AfterOkSyncableException {

        // Any exception from building the parsers, the request, the database transaction or the
        // preference writes is wrapped in AfterOkSyncableException; when none is thrown, sync
        // returns 1.
        try {

            // One cache is shared by all section parsers, so the single transaction below applies
            // everything the response carried.
            final Bundle2 cache = new Bundle2();
            final ItemLabelParser itemLabelParser = new ItemLabelParser(context, cache, null);
            final EventParser.Builder eventParserBuilder = new EventParser.Builder(context);
            eventParserBuilder.syncStore = cache;
            eventParserBuilder.statisticsEnabled = true;
            eventParserBuilder.bannerEnabled = true;
            final EventParser eventParser = eventParserBuilder.build();
            final BadgeParser badgeParser = new BadgeParser(context, cache);
            final LocationParser locationParser = new LocationParser(context, cache);
            final CountryReader.Builder countryReaderBuilder = CountryReader.builder(context);
            countryReaderBuilder.container = cache;
            countryReaderBuilder.isEndFeed = true;
            final CountryReader countryReader = countryReaderBuilder.build();
            // Counts the error page fields it parses; a count above zero later decides whether
            // mascotBundle is rebuilt.
            final ErrorPageConfig errorPageConfig = new ErrorPageConfig(null);

            ConfigurationParser parser = new ConfigurationParser(
                    itemLabelParser,
                    eventParser,
                    badgeParser,
                    locationParser,
                    countryReader,
                    errorPageConfig);

            // make the request
            final ConfigHashHeader hashHeader = new ConfigHashHeader();
            final PepperCompetitionPreferences mascotcardStorage;

            // This call fills in the parser and the hash header; every later step reads their
            // state, so it must come first.
            client.fetchConfiguration(parser,
                    hashHeader,
                    this.countryToken,
                    this.eventToken,
                    this.locationToken,
                    this.badgeToken,
                    this.mascotToken,
                    this.smileyToken);

            mascotcardStorage = new PepperCompetitionPreferences(context);

            // store the new configuration token
            if (hashHeader.hasConfigHash()) {
                configurationToken = hashHeader.configHash;
            }

            // apply the changes to database
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cache);

            // apply new error page config to bundle
            if (errorPageConfig.parsedFieldCount > 0) {
                // A new Bundle replaces any earlier one, so values from a previous sync on this
                // instance are not mixed in.
                this.mascotBundle = new Bundle();
                errorPageConfig.toBundle(this.mascotBundle);
            }

            // store the tokens
            final String eventConfigToken = parser.eventConfigHash;
            // Each hash is null or empty when the response did not carry that section; those
            // sections keep their stored token below.
            final String newMascotConfigToken = parser.mascotCardConfigHash;
            final String newLocationConfigToken = parser.locationConfigHash;
            final String newCountryConfigToken = parser.countryConfigHash;
            final String smileysConfigToken = parser.smileysConfigHash;
            final String newBadgeConfigToken = parser.badgeConfigHash;

            {
                final PepperPreferences preferences = configStore;

                // Each token and its date go through one editor; apply() saves them
                // asynchronously.
                if (!TextUtils.isEmpty(newCountryConfigToken)) {
                    final String crt = preferences.getCountryConfigurationToken();
                    final PepperPreferences.PepperEditor edit = preferences.newEditor();
                    edit.editor.putString("pepper_country_configuration_token", newCountryConfigToken)
                            .putLong("pepper_country_configuration_token_date", System.currentTimeMillis());
                    edit.editor.apply();
                }

                if (!TextUtils.isEmpty(eventConfigToken)) {
                    final String cet = preferences.getEventConfigurationToken();
                    final PepperPreferences.PepperEditor edit = preferences.newEditor();
                    edit.editor.putString("pepper_event_configuration_token", eventConfigToken)
                            .putLong("pepper_event_configuration_token_date", System.currentTimeMillis());
                    edit.editor.apply();
                }

                if (!TextUtils.isEmpty(newLocationConfigToken)) {
                    final String clt = preferences.getLocationConfigurationToken();
                    final PepperPreferences.PepperEditor edit = preferences.newEditor();
                    edit.editor.putString("pepper_location_configuration_token", newLocationConfigToken)
                            .putLong("pepper_location_configuration_token_date", System.currentTimeMillis());
                    edit.editor.apply();
                }

                // Runs after mascotBundle was set above, so a new mascot image URI from this
                // response reaches it.
                storeMascotCard(preferences, mascotcardStorage, newMascotConfigToken, mascotBundle);
                storeSmileyToken(preferences, smileysConfigToken);

                if (!TextUtils.isEmpty(newBadgeConfigToken)) {
                    final String cbt = preferences.getLocationConfigurationToken();
                    final PepperPreferences.PepperEditor edit = preferences.newEditor();
                    edit.editor.putString("pepper_badge_configuration_token", newBadgeConfigToken)
                            .putLong("pepper_badge_configuration_token_date", System.currentTimeMillis());
                    edit.editor.apply();
                }

                // Only reached with a non-empty hash from the header, or one left from an earlier
                // sync on this object.
                if (!TextUtils.isEmpty(configurationToken)) {
                    final PepperPreferences.PepperEditor edit = preferences.newEditor();
                    edit.editor.putString("pepper_configuration_token", configurationToken)
                            .putLong("pepper_configuration_token_date", System.currentTimeMillis());
                    edit.editor.apply();
                }

            }

        } catch (Exception exception) {
            throw new AfterOkSyncableException(exception);
        }


        return 1;
    }



    /**
     * Saves the mascot card token. The value NO_MASCOTCARD is a marker that clears the stored
     * mascot image URI, and ThreadFetchSyncable checks for it to leave out its mascot card header.
     * Empty or null tokens change nothing.
     */
    public final void storeMascotCard (final PepperPreferences preferences,
                                       final PepperCompetitionPreferences mascotCardPreferences,
                                       final String newMascotConfigToken,
                                       final Bundle mascotBundle) {
        if (!TextUtils.isEmpty(newMascotConfigToken)) {
            final String cmct = preferences.getMascotcardConfigurationToken();
            if (newMascotConfigToken.equals("NO_MASCOTCARD")) {
                // A failure here is reported and swallowed, so the marker token is then left
                // unsaved while sync goes on.
                try {
                    // Remove stored uri string
                    mascotCardPreferences.preferences.edit().remove("mascot_image_uri").apply();
                    final PepperPreferences.PepperEditor edit = preferences.newEditor();
                    edit.editor.putString("pepper_mascotcard_configuration_token", newMascotConfigToken)
                            .putLong("pepper_mascotcard_configuration_token_date", System.currentTimeMillis());
                    edit.editor.apply();
                } catch (Exception exception) {
                    AppUtils.reportError(exception);
                }
            } else {
                // Without error page data from this sync, the stored image URI is left as it is
                // and only the token is updated.
                if (mascotBundle != null) {
                    final SharedPreferences.Editor mascotEditor = mascotCardPreferences.preferences.edit();
                    mascotEditor.putString("mascot_image_uri", mascotBundle.getString("mascot_image_uri"));
                    mascotEditor.apply();
                }

                final PepperPreferences.PepperEditor edit = preferences.newEditor();
                edit.editor.putString("pepper_mascotcard_configuration_token", newMascotConfigToken)
                        .putLong("pepper_mascotcard_configuration_token_date", System.currentTimeMillis());
                edit.editor.apply();
            }
        }
    }

    /**
     * Saves a new smiley hash and, when it differs from the stored one, enqueues a one-time
     * SmileyDownloadWorker job. Example: stored hash a1, new hash b2, so b2 is saved and a
     * download is scheduled; a later sync returning b2 again saves it but schedules nothing.
     */
    public final void storeSmileyToken (final PepperPreferences preferences,
                                        final String newSmileyToken) {
        if (TextUtils.isEmpty(newSmileyToken)) {
            return;
        }

        // Read before the new value is written below, so the comparison sees the old hash; a null
        // previous hash also counts as a change.
        final String previousSmileyToken = preferences.getSmileysConfigurationToken();

        // store new token
        final PepperPreferences.PepperEditor edit = preferences.newEditor();
        edit.editor.putString("pepper_smileys_configuration_token", newSmileyToken)
                .putLong("pepper_smileys_configuration_token_date", System.currentTimeMillis());
        edit.editor.apply();

        if (!newSmileyToken.equals(previousSmileyToken)) {
            final WorkManager workManager = new WorkManagerScheduler(WorkManager.getInstance(context.getApplicationContext())).getWorkManager();
            final OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SmileyDownloadWorker.class);
            CoroutineUtilsKt.configureWorkRequest(requestBuilder);
            workManager.enqueue(requestBuilder.build());
        }
    }
}
