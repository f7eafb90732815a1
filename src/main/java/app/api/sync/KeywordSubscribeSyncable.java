/*
 * Saves a keyword subscription on the server for this device and stores the returned settings
 * locally. sync first reads the device id and looks up an existing subscription by the keyword
 * hash, so that its id can be sent. It marks the keyword row with flag 4096 while the request
 * runs; the flag is reset to 0 after the request or, through unsubscribe, when a SyncableException
 * is thrown. Parsed settings go into a Bundle2 that is applied to the shared database in one
 * transaction. handleHttpStatusError maps two 400 error codes to their own results.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.model.KeywordSettingsReader;
import api.model.Bundle2;
import app.android.client.core.application.PepperApplication2;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.data.entity.ThreadAttachment;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import api.http.RestApiClient;

import java.util.ArrayList;

/**
 * Syncable: Keyword subscribe
 */
public class KeywordSubscribeSyncable extends Syncable {

    public final String keyword;

    public final String title;

    public final int maxItems;

    public final boolean notify;

    public final JsonPayload filter;

    /**
     * Holds the parameters for the Syncable
     */
    public static class Builder {

        public final Context context;

        public int maxItems = 0;

        public boolean notify;

        public String keyword;

        public String title;

        public JsonPayload filter;

        public Builder (final Context context) {
            this.context = context;
        }

    }

    public KeywordSubscribeSyncable (final Context context,
                                     final String keyword,
                                     final String title,
                                     final int maxItems,
                                     final boolean notify,
                                     final JsonPayload filter) {
        super(context);
        this.keyword = keyword;
        this.title = title;
        this.maxItems = maxItems;
        this.notify = notify;
        this.filter = filter;
    }

    @Override
    public int sync (final RestApiClient client) throws SyncableException {
        final String deviceId;

        try {
            deviceId = DeviceUtils.getDeviceId(context.getContentResolver());
        } catch (Exception exception) {
            AppUtils.reportError(exception);
            // Without a device id no request is made and no flag is set; the error is reported and
            // 6 is returned.
            return 6;
        }


        final ThreadAttachment existing;

        // An empty or null keyword skips the lookup and every flag update, and the request is then
        // sent with id -1.
        if (!TextUtils.isEmpty(keyword)) {
            existing = PepperApplication2.sharedDatabase.getSubscribedKeywordDao().findByHash(keyword);
        } else {
            existing = null;
        }

        try {

            if (!TextUtils.isEmpty(keyword)) {
                // flag the keyword until the request has finished
                PepperApplication2.sharedDatabase.keywordDao().updateFlag(keyword, 4096);
            }

            final Bundle2 bundle = new Bundle2();
            KeywordSettingsReader.KeywordSettingsReaderBuilder readerBuilder = new KeywordSettingsReader.KeywordSettingsReaderBuilder(context);
            readerBuilder.session = bundle;
            readerBuilder.keyword = "subscribed";
            readerBuilder.shouldSave = false;
            KeywordSettingsReader reader = readerBuilder.build();

            // Sends the stored subscription's id when one was found, otherwise -1.
            client.saveKeywordSubscription(reader,
                    deviceId,
                    existing == null ? -1L : existing.id,
                    this.title,
                    this.maxItems,
                    this.notify,
                    this.filter);

            // Cleared before the result check, so the flag is reset even when the response holds
            // no objects.
            if (!TextUtils.isEmpty(keyword)) {
                PepperApplication2.sharedDatabase.keywordDao().updateFlag(keyword, 0);
            }

            // No parsed objects: returns 2 without touching the database or logging the event.
            if (reader.objectCount == 0) {
                return 2;
            }

            // The already stored subscription's id is added to the bundle's pinnedIds before the
            // bundle is applied; ids below 0 are skipped.
            if (existing != null && existing.id > -1L) {
                if (bundle.pinnedIds == null) {
                    bundle.pinnedIds = new ArrayList<>();
                }
                bundle.pinnedIds.add(existing.id);
            }

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

            AnalyticsLogger.logEvent(context, "keyword_ka_added", (Bundle) null);

            return 1;

        } catch (HttpStatusCodeSyncableException exception) {
			// Clears the flag before rethrowing, so a failed request does not leave the keyword
			// marked.
			unsubscribe();
            throw exception;
        } catch (SyncableException exception) {
			unsubscribe();
            throw exception;
        }
    }


    /**
     * Resets the keyword's flag to 0; does nothing for an empty or null keyword.
     */
    public final void unsubscribe() {
        if(!TextUtils.isEmpty(keyword)) {
            PepperApplication2.sharedDatabase.keywordDao().updateFlag(keyword, 0);
        }
    }

    @Override
    public int handleHttpStatusError (final HttpStatusCodeSyncableException exception,
                                      final int statusCode,
                                      final ErrorCode parsedCode) {
        // Example: status 400 with ERROR_CODE_3 gives 61486 and with ERROR_CODE_20007 gives 61460.
        // Any other code under 400 falls through into default, where the superclass decides, as it
        // does for every other status.
        switch (statusCode) {
            case 400:
                if (parsedCode == ErrorCode.ERROR_CODE_3) {
                    return 61486;
                } else if (parsedCode == ErrorCode.ERROR_CODE_20007) {
                    return 61460;
                }

            default:
                return super.handleHttpStatusError(exception, statusCode, parsedCode);
        }
    }
}
