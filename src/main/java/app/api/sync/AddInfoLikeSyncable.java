/*
 * Likes or unlikes an additional info entry on a thread through the REST API, then writes the
 * parsed response into the shared database and logs an analytics event for likes. sync builds a
 * profile parser and an event request that both feed one Bundle2 buffer. It sends a POST for a
 * like or a DELETE for an unlike to the same URL, and applies the buffer only when something was
 * parsed. handleHttpStatusError maps 400 responses to result codes, reusing the buffer that sync
 * left in resultBuffer.
 */
package app.api.sync;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;
import android.os.Bundle;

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
import api.model.EventRequest;
import api.model.UserProfileParser;
import app.init.ContextParser;
import app.util.ContentHelper;

public class AddInfoLikeSyncable extends Syncable {
    /**
     * Filled by sync and read again by handleHttpStatusError; it stays null until sync has run,
     * which is why the error handler checks it.
     */
    public Bundle2 resultBuffer;
    public final long threadId;
    public final long infoId;
    public final long additionalInfoId;
    /**
     * True sends a like (POST) and false removes it (DELETE); it also selects the error mapping
     * and whether analytics are logged.
     */
    public final boolean like;

    public AddInfoLikeSyncable(Context context, long threadId, long infoId, long additionalInfoId, boolean like) {
        super(context);

        this.threadId         = threadId;
        this.infoId           = infoId;
        this.additionalInfoId = additionalInfoId;
        this.like             = like;
    }


    @Override
    public int sync(RestApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // A fresh buffer on every call, so rows from an earlier attempt are not applied again.
        resultBuffer = new Bundle2();

        final UserProfileParser.Builder profileBuilder = new UserProfileParser.Builder(context);
        profileBuilder.trackStatistics = true;
        profileBuilder.syncStore = resultBuffer;
        final UserProfileParser profileParser = profileBuilder.build();
        final EventRequest.EventRequestBuilder requestBuilder = new EventRequest.EventRequestBuilder(context);
        requestBuilder.lastId = threadId;
        requestBuilder.posterParser = profileParser;
        requestBuilder.parent = resultBuffer;
        // The request wraps the profile parser, so its objectCount reflects the whole response.
        final ContextParser             request = new EventRequest(requestBuilder.context, resultBuffer,
                profileParser, threadId, requestBuilder.trackIds);

        if (like) {
            // Both branches fail before any network call when the client has no credentials.
            if (!api.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The client's shared builder still holds the previous URL, so it is cleared first.
            api.buffer.setLength(0);
            StringBuilder path = api.buffer;
            ContentHelper.appendTextChar(path, "https://www.deals.example/rest_api/v2/", "thread", '/');
            ContentHelper.appendLongChars(path, threadId, '/', "info");
            // For additionalInfoId 7 this appends /7/like?return_add_info=true; the unlike branch
            // builds the identical URL.
            path.append('/').append(additionalInfoId).append('/').append("like").append('?').append("return_add_info")
                    .append('=').append("true");
            try {
                // Java evaluates arguments left to right, so the URL string is captured before
                // defaultHeaders receives the same builder.
                api.post(new URL(api.buffer.toString()), request, null, RestApiClient.defaultHeaders(api.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!api.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            api.buffer.setLength(0);
            StringBuilder path = api.buffer;
            ContentHelper.appendTextChar(path, "https://www.deals.example/rest_api/v2/", "thread", '/');
            ContentHelper.appendLongChars(path, threadId, '/', "info");
            path.append('/').append(additionalInfoId).append('/').append("like").append('?').append("return_add_info")
                    .append('=').append("true");
            try {
                api.delete(new URL(api.buffer.toString()), request, null, RestApiClient.defaultHeaders(api.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // Nothing parsed means nothing to store, so the database is left untouched and 2 is
        // returned; 1 signals a stored result.
        if (request.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, resultBuffer);

        if (like) {
            Bundle bundle = new Bundle(3);
            AnalyticsLogger.putThreadParams(bundle, threadId, infoId);
            // An id of -1 or below leaves the additional_info_id key out of the event, so only the
            // thread parameters are sent.
            if (additionalInfoId > -1L) {
                bundle.putString("additional_info_id", String.valueOf(additionalInfoId));
            }
            AnalyticsLogger.logEvent(context, "add_info_like", bundle);
        }

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        if (like) {
            switch (statusCode) {
                case 400: {
                    // Applies whatever the buffer collected during the failed request;
                    // resultBuffer is null if sync never ran.
                    if (resultBuffer != null) {
                        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, resultBuffer);
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20001 ) {
                        return 61473;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20003 || errorCode == ErrorCode.ERROR_CODE_20009) {
                        CoroutineUtilsKt.clearAdditionalInfo(additionalInfoId);
                        return 61443;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20004) {
                        return 61445;
                    }
                    // Other 400 codes, and every other status, fall through to the base class
                    // handling.
                    break;
                }
            }
        } else {
            switch (statusCode) {
                case 400: {
                    if (resultBuffer != null) {
                        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, resultBuffer);
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20002) {
                        return 61513;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20003 || errorCode == ErrorCode.ERROR_CODE_20009) {
                        CoroutineUtilsKt.clearAdditionalInfo(additionalInfoId);
                        return 61443;
                    } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
                        return 61447;
                    }
                    break;
                }
            }
        }
        return super.handleHttpStatusError(e, statusCode, errorCode);
    }
}
