/*
 * Subscribes to or unsubscribes from a thread through the REST API, stores the returned thread in
 * the shared database and logs the action to analytics. sync checks credentials, then sends a POST
 * to subscribe or a DELETE to unsubscribe against the same subscription URL, which asks for the
 * thread back. A ThreadParser fills one Bundle2 from the response. On success the parsed type id
 * is kept in resultId, and handleHttpStatusError maps 400 error codes to result codes and may
 * clear the cached thread.
 */
package app.api.sync;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import api.http.RestApiClient;
import app.android.client.core.application.BaseApplication;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import api.model.Bundle2;
import api.model.ThreadParser;
import app.util.ContentHelper;

public class ThreadSubscriptionSyncable extends Syncable {
    /**
     * Stays -1 until a sync succeeds; it then holds the parser's typeId and is passed to the
     * analytics event.
     */
    public long resultId = -1L;
    public final long threadId;
    /**
     * Chooses POST or DELETE, the analytics event name and which 400 codes are mapped.
     */
    public final boolean subscribe;

    public ThreadSubscriptionSyncable(Context context, long threadId, boolean subscribe) {
        super(context);

        this.threadId = threadId;
        this.subscribe = subscribe;
    }

    @Override
    public int sync(RestApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final Bundle2                   container = new Bundle2();
        final ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
        builder.cache = container;
        builder.hasExtendedState = true;
        builder.includeThread = true;
        final ThreadParser parser  = builder.build();

        if (subscribe) {
            // Fails before building any URL when the client holds no credentials; the unsubscribe
            // branch repeats this check.
            if (!api.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The client's builder is shared and still holds the previous URL, so it is emptied
            // before the path is written.
            api.buffer.setLength(0);
            StringBuilder request = api.buffer;
            ContentHelper.appendTextChar(request, "https://www.deals.example/rest_api/v2/", "thread", '/');
            ContentHelper.appendLongChars(request, threadId, '/', "subscription");
            ContentHelper.appendCharSeparatedText(request, '?', "return_thread", '=', "true");
            try {
                // Left-to-right argument evaluation takes the URL string before defaultHeaders
                // gets the same builder.
                api.post(new URL(api.buffer.toString()), parser, null, RestApiClient.defaultHeaders(api.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!api.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            api.buffer.setLength(0);
            StringBuilder request = api.buffer;
            ContentHelper.appendTextChar(request, "https://www.deals.example/rest_api/v2/", "thread", '/');
            ContentHelper.appendLongChars(request, threadId, '/', "subscription");
            ContentHelper.appendCharSeparatedText(request, '?', "return_thread", '=', "true");
            try {
                api.delete(new URL(api.buffer.toString()), parser, null, RestApiClient.defaultHeaders(api.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // An empty response returns 2 before resultId or the database changes; success returns 1.
        if (parser.objectCount == 0) {
            return 2;
        }

        this.resultId = parser.typeId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, container);

        if (subscribe) {
            // Both directions are logged, unlike the additional-info like syncable, which logs
            // only likes.
            AnalyticsLogger.logEventWithThread(context, "subscribe_thread", threadId, resultId);
        } else {
            AnalyticsLogger.logEventWithThread(context, "unsubscribe_thread", threadId, resultId);
        }

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        if (subscribe) {
            switch (statusCode) {
                case 400: {
                    // 20001 also clears the cached thread before returning 61510, and 20002
                    // returns 61535, in both directions.
                    if (errorCode == ErrorCode.ERROR_CODE_20001) {
                        CoroutineUtilsKt.clearThreadCache(threadId);
                        return 61510;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20002) {
                        return 61535;
                    }

                    break;
                }
            }
        } else {
            switch (statusCode) {
                case 400: {
                    if (errorCode == ErrorCode.ERROR_CODE_20001) {
                        CoroutineUtilsKt.clearThreadCache(threadId);
                        return 61510;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20002) {
                        return 61535;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20004) {
                        return 61501;
                    }

                    break;
                }
            }
        }
        return super.handleHttpStatusError(e, statusCode, errorCode);
    }
}
