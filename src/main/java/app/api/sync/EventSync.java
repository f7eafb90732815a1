/*
 * Downloads one event with its statistics and writes it into the shared database. sync builds an
 * EventParser that records its changes in a Bundle2 instead of writing them directly, and requests
 * events/{id}?include_stats=true. Only when the parser counted at least one object are the
 * collected operations applied, in a single transaction. A 404 answer makes handleHttpStatusError
 * clear the event locally and return its own code.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import api.http.RestApiClient;
import api.http.JsonFormatHeaders;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.EventParser;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;

public class EventSync extends Syncable {
    public final long eventId;

    public EventSync(Context context, long eventId) {
        super(context);
        this.eventId = eventId;
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        Bundle2 operations = new Bundle2();
        Context context = this.context;
        EventParser.Builder builder = new EventParser.Builder(context);
        // The parser collects its database changes into operations; nothing is stored until
        // applyInTransaction runs below.
        builder.syncStore = operations;
        builder.statisticsEnabled = true;
        EventParser parser = builder.build();
        long eventId = this.eventId;
        try {
            client.urlBuilder.setLength(0);
            client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("events").append('/')
                    .append(eventId).append('?').append("include_stats").append('=').append("true");
            String url = client.urlBuilder.toString();
            URL requestUrl = new URL(url);
            StringBuilder urlBuilder = client.urlBuilder;
            JsonFormatHeaders headers = new JsonFormatHeaders(urlBuilder);
            headers.append("event", "list");
            headers.withCodedMessage();
            client.get(requestUrl, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // With no parsed objects, the queued operations are dropped and 2 is returned, so an empty
        // answer leaves the database untouched.
        if (parser.objectCount == 0) {
            return 2;
        }
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, operations);
        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
        if (statusCode == 404) {
            // The event no longer exists on the server
            CoroutineUtilsKt.clearEvent(eventId);
            return 61463;
        }
        // Every status other than 404 gets the shared Syncable handling.
        return super.handleHttpStatusError(exception, statusCode, code);
    }
}
