/*
 * Creates a mutex on a thread through an authenticated POST and stores the thread data the
 * response carries. sync sends nothing without credentials. It parses the response with a
 * ThreadParser into a Bundle2, keeps the parser's typeId as mutexId and applies the bundle to the
 * shared database in one transaction. handleHttpStatusError maps a few 401 and 404 error codes to
 * their own results before deferring to the superclass.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.model.Bundle2;
import api.model.ThreadParser;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.util.ContentHelper;
import api.http.RestApiClient;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Creates a thread mutex.
 */
public class ThreadMutexSyncable extends Syncable {

    public static class Marker {

    }

    public final long threadId;

    /**
     * Stays -1 when no request was made or the response held no objects.
     */
    public long mutexId = -1;

    public ThreadMutexSyncable (final Context context,
                                final long threadId,
                                final Marker marker) {
        super(context);
        this.threadId = threadId;
    }

    @Override
    public int sync (final RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final Bundle2 bundle = new Bundle2();
        final ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
        builder.cache = bundle;
        builder.includeThread = true;
        builder.storedOnly = true;
        final ThreadParser parser = builder.build();
        final long localThreadId = this.threadId;

        // check login
        if (client.hasCredentials()) {
            // build thread url
            client.buffer.setLength(0);
            ContentHelper.appendTextChar(client.buffer, "https://www.deals.example/rest_api/v2/", "thread", '/');
            // Example: thread 42 gives a path ending in thread/42/mutex.
            ContentHelper.appendLongChars(client.buffer, localThreadId, '/', "mutex");

            try {
                final URL url = new URL(client.buffer.toString());
                client.post(url, parser, null, RestApiClient.defaultHeaders(client.buffer));
            } catch (MalformedURLException exception) {
                throw new ErrorSyncableException(exception);
            }

            // No parsed objects: returns 2 before mutexId or the database is touched.
            if (parser.objectCount == 0) {
                return 2;
            }

            this.mutexId = parser.typeId;

            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

            return 1;

        } else {
            // Thrown before any request, so mutexId stays -1.
            throw new AuthTokenRequiredSyncableException();
        }
    }

    @Override
    public int handleHttpStatusError (final HttpStatusCodeSyncableException exception,
                                      final int statusCode,
                                      final ErrorCode parsedCode) {
        // Example: 401 with ERROR_CODE_20013 gives 61508; 404 with ERROR_CODE_20001 also clears
        // the cached thread and gives 61510. Unmatched codes break out of the switch and go to the
        // superclass.
        switch (statusCode) {
            case 401:
                if (parsedCode == ErrorCode.ERROR_CODE_3) {
                    return 61486;
                } else if (parsedCode == ErrorCode.ERROR_CODE_20013) {
                    return 61508;
                }
                break;

            case 404:

                if (parsedCode == ErrorCode.ERROR_CODE_20001) {
                    CoroutineUtilsKt.clearThreadCache(threadId);
                    return 61510;
                }
                break;
        }

        return super.handleHttpStatusError(exception, statusCode, parsedCode);
    }
}
