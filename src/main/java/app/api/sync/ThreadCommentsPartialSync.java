/*
 * Fetches the comments of one thread that changed within a time window and merges them into the
 * local comment list. sync builds a CommentListReader from the cache key, thread id, comment ids
 * and forceRefresh flag, all sharing one Bundle2. It GETs the partial-sync endpoint with
 * millisecond bounds converted to seconds and applies the bundle in one transaction. A 400 with
 * error code 20013 clears the thread's comment cache instead.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.CommentListReader;
import app.cache.CacheKeys;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sync process for thread comments
 */
public class ThreadCommentsPartialSync extends Syncable {

    /**
     * Derived in the constructor from keyBuilder and encodedId via CacheKeys.commentListId.
     */
    public final String cacheKey;
    /**
     * Buffer used both to build cacheKey in the constructor and by the reader. It may be null, in
     * which case sync gives the reader its own.
     */
    public final StringBuilder keyBuilder;
    /**
     * Lower bound in milliseconds. Zero or a negative value leaves out the after parameter.
     */
    public final long afterTimestamp;
    /**
     * Upper bound in milliseconds. Zero or a negative value leaves out not_after.
     */
    public final long notAfterTimestamp;
    /**
     * Milliseconds. It is always sent as reference_date after division by 1000.
     */
    public final long referenceDate;
    public final long threadId;
    /**
     * Passed to the reader as deleteRemaining.
     */
    public final boolean forceRefresh;
    public final ArrayList<Long> commentIds;

    @Override
    public int sync(RestApiClient apiClient) throws ErrorSyncableException {
        Bundle2 bundle = new Bundle2();

        CommentListReader.Builder readerBuilder = new CommentListReader.Builder(context);
        StringBuilder builder = readerBuilder.builder = keyBuilder;
        readerBuilder.key = cacheKey;
        readerBuilder.threadId = this.threadId;
        readerBuilder.bundle = bundle;
        readerBuilder.ids = commentIds;
        readerBuilder.deleteRemaining = forceRefresh;
        readerBuilder.useDatabase = true;
        // builder is a local copy of keyBuilder. A null key buffer is therefore replaced only in
        // the reader's builder, not in this object.
        if (builder == null) {
            readerBuilder.builder = new StringBuilder();
        }
        // The reader is created from the builder's fields, with the two arguments after threadId
        // set to null.
        CommentListReader commentListReader = new CommentListReader(readerBuilder.context, readerBuilder.bundle,
                readerBuilder.builder, readerBuilder.key, readerBuilder.threadId, null, null,
                readerBuilder.ids, readerBuilder.deleteRemaining, readerBuilder.useDatabase);

        long threadId = this.threadId;
        long afterTimestamp = this.afterTimestamp;
        long notAfterTimestamp = this.notAfterTimestamp;
        long referenceDate = this.referenceDate;
        apiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = apiClient.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        urlBuilder.append(threadId).append('/').append("comments");
        urlBuilder.append('/').append("partial-sync");
        // Example: a referenceDate of 90_500 ms gives reference_date=90. exclude_inactive is
        // always false.
        apiClient.urlBuilder.append('?').append("reference_date").append('=').append(referenceDate / 1000L).append('&')
                .append("exclude_inactive").append('=').append("false");
        // bounds are widened by one second before converting to seconds
        if (afterTimestamp > 0L) {
            // Example: an afterTimestamp of 5_000_500 becomes 4_999_500, sent as after=4999.
            apiClient.urlBuilder.append('&').append("after").append('=').append((afterTimestamp - 1000L) / 1000L);
        }
        if (notAfterTimestamp > 0L) {
            // Example: a notAfterTimestamp of 5_000_500 becomes 5_001_500, sent as not_after=5001.
            apiClient.urlBuilder.append('&').append("not_after").append('=').append((notAfterTimestamp + 1000L) / 1000L);
        }
        try {
            URL url = new URL(apiClient.urlBuilder.toString());
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
            formatHeaders.append("user", "full");
            formatHeaders.append("badge", "user");
            formatHeaders.withFormattedHtml();
            formatHeaders.withCodedMessage();
            apiClient.get(url, commentListReader, formatHeaders.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // There is no object-count check here: the bundle is applied and 1 is returned even when
        // nothing was parsed.
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException syncableException, int statusCode, ErrorCode errorCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                // Clears the cached comments for threadId and returns 61510. Other 400 codes, and
                // every other status, go to Syncable.
                if (errorCode == ErrorCode.ERROR_CODE_20013) {
                    CoroutineUtilsKt.clearCommentsCache(threadId);
                    return 61510;
                }
        }
        return super.handleHttpStatusError(syncableException, statusCode, errorCode);
    }

    /**
     * encodedId is used only to derive cacheKey and is not stored.
     */
    public ThreadCommentsPartialSync(Context context, StringBuilder keyBuilder, long encodedId, long threadId, long afterTimestamp,
                                     long notAfterTimestamp, long referenceDate, ArrayList<Long> commentIds, boolean forceRefresh) {
        super(context);
        this.keyBuilder = keyBuilder;
        this.threadId = threadId;
        this.afterTimestamp = afterTimestamp;
        this.notAfterTimestamp = notAfterTimestamp;
        this.referenceDate = referenceDate;
        this.commentIds = commentIds;
        this.forceRefresh = forceRefresh;
        cacheKey = CacheKeys.commentListId(keyBuilder, encodedId);
    }
}
