/*
 * Sets or clears the expiry of one thread on the server and stores the thread sent back. The id
 * given by the builder picks the verb. Both branches require an auth token and target the same
 * thread expiry path, but one posts and the other deletes. A ThreadParser with the thread and
 * extended state enabled reads the reply. On a non-empty result its values are copied into
 * expiryTime and expiryId and the bundle is applied, and status 400 codes 20001 and 3 map to fixed
 * results while everything else goes to the base handler.
 */
package app.api.sync;

import android.content.Context;

import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.ThreadParser;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import app.sync.base.IdSyncable;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadExpirySyncable extends IdSyncable {
    public final long threadId;

    /**
     * Both stay -1 until a sync parses at least one object.
     */
    public long expiryId = -1;
    public long expiryTime = -1;

    private ThreadExpirySyncable(final Context context, final long threadId, final int id) {
        super(context, id);
        this.threadId = threadId;
    }

    @Override
    public int sync(final RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final Bundle2 bundle = new Bundle2();
        final ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
        builder.cache = bundle;
        // Unlike ThreadRequest, which turns extended state off, this parser keeps it on.
        builder.includeThread = true;
        builder.hasExtendedState = true;
        final ThreadParser parser = builder.build();

        // Id 40961 posts the expiry, every other id deletes it
        if (id == 40961) {
            final long thread = this.threadId;
            if (!client.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }

            client.urlBuilder.setLength(0);
            client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
                .append(thread).append('/').append("expiry");

            try {
                // No body is sent, only the default headers built from the shared buffer.
                client.post(new URL(client.urlBuilder.toString()), parser, null, RestApiClient.defaultHeaders(client.urlBuilder));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            final long thread = this.threadId;
            if (!client.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }

            client.urlBuilder.setLength(0);
            client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
                .append(thread).append('/').append("expiry");

            try {
                client.delete(new URL(client.urlBuilder.toString()), parser, null, RestApiClient.defaultHeaders(client.urlBuilder));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // An empty reply returns 2 and leaves expiryTime, expiryId and the database untouched.
        if (parser.objectCount == 0) {
            return 2;
        }

        // expiryTime is taken from the parser's typeId and expiryId from its threadId.
        expiryTime = parser.typeId;
        expiryId = parser.threadId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);
        return 1;
    }

    @Override
    public int handleHttpStatusError(final HttpStatusCodeSyncableException e, final int statusCode, final ErrorCode errorCode) {
        // Only status 400 with code 20001 or 3 is mapped here, and other 400 codes fall through to
        // the base handler.
        if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                return 61510;
            }

            if (errorCode == ErrorCode.ERROR_CODE_3) {
                return 61486;
            }
        }

        return super.handleHttpStatusError(e, statusCode, errorCode);
    }

    /**
     * threadId stays -1 unless the caller sets it, and createFor passes its current value to each
     * syncable it creates.
     */
    public static class ThreadExpiryBuilder extends Builder {
        public long threadId = -1;

        public ThreadExpiryBuilder(final Context context) {
            super(context);
        }

        @Override
        public IdSyncable createFor(final int id) {
            return new ThreadExpirySyncable(context, threadId, id);
        }
    }
}
