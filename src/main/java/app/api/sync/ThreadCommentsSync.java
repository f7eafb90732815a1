/*
 * Loads a page of one thread's comments from the server and applies them to the local database,
 * with mode choosing the request. Modes 0 and 2 call fetchComments through a ThreadCommentParser,
 * mode 1 GETs the comments around aroundId, and mode 5 GETs the latest comments. Any other value
 * uses a ThreadRequest through fetchComments. Every branch writes into the same Bundle2 and leaves
 * its parser in threadContext, whose object count decides whether the bundle is applied. An
 * optional MascotcardHeader goes along when the user is signed in, and its id is copied afterwards
 * to the inherited mascotcardId; handleHttpStatusError reads mode again to pick its recovery.
 */
package app.api.sync;

import api.http.MultipartRequest.Header;

import android.content.Context;
import android.text.TextUtils;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.sync.base.LongSyncable;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.ThreadCommentParser;
import api.model.ThreadRequest;
import app.init.ContextParser;
import app.net.headers.MascotcardHeader;
import app.net.headers.PrevNextIdHeader;
import app.preferences.PepperPreferences;
import app.cache.CacheKeys;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync process for thread comments
 */
public class ThreadCommentsSync extends LongSyncable {
    /**
     * Cache key built in the constructor from encodeId with CacheKeys.commentListId. It is given
     * to the parsers as threadId and to ThreadRequest as listName.
     */
    public final String encodedId;

    /**
     * Preferences read in sync for the mascotcard configuration token.
     */
    public final PepperPreferences mascotSource;
    /**
     * These four bounds are passed unchanged to fetchComments in modes 0 and 2 and in the default
     * branch. Modes 1 and 5 do not use them.
     */
    public final long createdAfterBound;
    public final long pageStart;
    public final long pageEnd;
    public final long createdBefore;
    /**
     * Server thread id used in the request URLs, in fetchComments and in the cache-clearing calls.
     */
    public final long threadId2;
    /**
     * Not final, and read by both sync and handleHttpStatusError. Changing it between the two
     * calls changes which error mapping applies.
     */
    public int mode;
    /**
     * Anchor comment id for mode 1, taken from the constructor's newIdBound.
     */
    public final long aroundId;
    /**
     * Milliseconds. In mode 5 a positive value adds created_after in seconds.
     */
    public final long offsetTime;

    @Override
    public int sync(RestApiClient apiClient) throws ErrorSyncableException {
        Bundle2 bundle = new Bundle2();

        MascotcardHeader mascotcardHeader = null;
        // The header is created only when there is an auth token and the stored token is neither
        // empty nor the NO_MASCOTCARD marker. Otherwise null is passed on.
        if (apiClient.hasAuthToken()) {
            if (apiClient.hasAuthToken()) {
                String key = mascotSource.getMascotcardConfigurationToken();
                if (!TextUtils.isEmpty(key) && !key.equals("NO_MASCOTCARD")) {
                    mascotcardHeader = new MascotcardHeader();
                }
            }
        }

        ContextParser threadContext;
        switch (mode) {
            case 0: {
                ThreadCommentParser.Builder parserBuilder = new ThreadCommentParser.Builder(context);
                parserBuilder.threadId = encodedId;
                // Only mode 0 uses flags 0 (no read marker); modes 1, 2 and 5 use 1.
                parserBuilder.pageSize = 0;
                parserBuilder.owner = bundle;
                // Every ThreadCommentParser branch sets forceRefresh. The branches differ only in
                // pageSize and in the request sent.
                parserBuilder.forceRefresh = true;
                ThreadCommentParser threadCommentParser = parserBuilder.build();

                // The parser's own cursorCounter is passed as the prev/next header, so the parser
                // and the request share that object.
                apiClient.fetchComments(threadCommentParser, threadCommentParser.cursorCounter, mascotcardHeader, threadId2,
                        pageStart, pageEnd, createdBefore, createdAfterBound);
                threadContext = threadCommentParser;
                break;
            }
            case 2: {
                ThreadCommentParser.Builder parserBuilder = new ThreadCommentParser.Builder(context);
                parserBuilder.threadId = encodedId;
                parserBuilder.pageSize = 1;
                parserBuilder.owner = bundle;
                parserBuilder.forceRefresh = true;
                ThreadCommentParser threadCommentParser = parserBuilder.build();

                PrevNextIdHeader prevNextHeader = threadCommentParser.cursorCounter;
                threadContext = threadCommentParser;
                apiClient.fetchComments(threadCommentParser, prevNextHeader, mascotcardHeader, threadId2,
                        pageStart, pageEnd, createdBefore, createdAfterBound);
                break;
            }
            case 1: {
                ThreadCommentParser.Builder parserBuilder = new ThreadCommentParser.Builder(context);
                parserBuilder.threadId = encodedId;
                parserBuilder.pageSize = 1;
                parserBuilder.owner = bundle;
                parserBuilder.forceRefresh = true;
                ThreadCommentParser threadCommentParser = parserBuilder.build();

                apiClient.urlBuilder.setLength(0);
                StringBuilder urlBuilder = apiClient.urlBuilder;
                urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
                urlBuilder.append(threadId2).append('/').append("comments");
                // Example: threadId2 7 and aroundId 300 give
                // thread/7/comments/300/around?limit=25.
                urlBuilder.append('/').append(aroundId).append('/').append("around").append('?').append("limit").append('=')
                        .append(25);
                String url = apiClient.urlBuilder.toString();
                PrevNextIdHeader prevNextHeader = threadCommentParser.cursorCounter;
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
                formatHeaders.append("user", "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withFormattedHtml();
                formatHeaders.withCodedMessage();
                // The PrevNextIdHeader supplies one of the two request headers and is also passed
                // to get as its extra argument.
                Header[] headers = {formatHeaders.header(), prevNextHeader.newPrevNextIdsHeader()};
                try {
                    apiClient.get(new URL(url), threadCommentParser, headers, prevNextHeader);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
                threadContext = threadCommentParser;
                break;
            }
            case 5: {
                ThreadCommentParser.Builder parserBuilder = new ThreadCommentParser.Builder(context);
                parserBuilder.threadId = encodedId;
                parserBuilder.pageSize = 1;
                parserBuilder.owner = bundle;
                parserBuilder.forceRefresh = true;
                ThreadCommentParser threadCommentParser = parserBuilder.build();

                apiClient.urlBuilder.setLength(0);
                StringBuilder urlBuilder = apiClient.urlBuilder;
                urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
                urlBuilder.append(threadId2).append('/').append("comments");
                urlBuilder.append('/').append("latest");
                apiClient.urlBuilder.append('?').append("limit").append('=').append(25);
                // Example: an offsetTime of 90_500 adds created_after=90. Zero or a negative value
                // fetches the latest 25 without a lower bound.
                if (offsetTime > 0L) {
                    apiClient.urlBuilder.append('&').append("created_after").append('=').append(offsetTime / 1000L);
                }
                String url = apiClient.urlBuilder.toString();
                PrevNextIdHeader prevNextHeader = threadCommentParser.cursorCounter;
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
                formatHeaders.append("user", "full");
                formatHeaders.append("badge", "user");
                formatHeaders.withFormattedHtml();
                formatHeaders.withCodedMessage();
                Header[] headers = {formatHeaders.header(), prevNextHeader.newPrevNextIdsHeader()};
                try {
                    apiClient.get(new URL(url), threadCommentParser, headers, prevNextHeader);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
                threadContext = threadCommentParser;
                break;
            }
            // Mode 3, and every value not handled above, ends up here, with no prev/next header.
            default: {
                ThreadRequest.Builder requestBuilder = new ThreadRequest.Builder(context);
                requestBuilder.listName = encodedId;
                requestBuilder.parent = bundle;
                requestBuilder.tagMode = true;
                threadContext = requestBuilder.build();

                apiClient.fetchComments(threadContext, null, mascotcardHeader, threadId2, pageStart, pageEnd, createdBefore,
                        createdAfterBound);
                break;
            }
        }

        // Copied only when the header was created; otherwise mascotcardId keeps its earlier value.
        if (mascotcardHeader != null) {
            mascotcardId = mascotcardHeader.mascotcardId;
        }
        // An empty result returns 2 before the transaction, so nothing is written.
        if (threadContext.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException syncableException, int statusCode, ErrorCode errorCode) {
        // Mode 3 shares the cache-clearing path with modes 0, 2 and 5. Modes not listed go
        // straight to the Syncable default.
        switch (mode) {
            case 3:
            case 0:
            case 2:
            case 5:
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST && errorCode == ErrorCode.ERROR_CODE_20013) {
                    CoroutineUtilsKt.clearCommentsCache(threadId2);
                    return 61510;
                }
                break;
            case 1:
                // The anchor comment no longer exists on the server, so it goes here too.
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND && errorCode == ErrorCode.ERROR_CODE_20009) {
                    // Reports the anchor id as synced for this thread, then returns 61453.
                    CoroutineUtilsKt.onCommentSynced(threadId2, aroundId);
                    return 61453;
                }
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST && errorCode == ErrorCode.ERROR_CODE_20013) {
                    CoroutineUtilsKt.clearCommentsCache(threadId2);
                    return 61510;
                }
                break;
        }

        return super.handleHttpStatusError(syncableException, statusCode, errorCode);
    }

    /**
     * Arguments are renamed when stored. newIdBound becomes aroundId, oldIdBound becomes
     * createdBefore, positionFirstId and positionLastId become pageStart and pageEnd, and
     * moreComments becomes mode.
     */
    public ThreadCommentsSync(Context context, PepperPreferences mascotSource, long encodeId, long threadId1, int moreComments, long positionFirstId,
                              long positionLastId, long newIdBound, long oldIdBound, long createdAfterIdBound,
                              long offsetTime) {
        super(context);
        this.mascotSource = mascotSource;
        this.threadId2 = threadId1;
        this.mode = moreComments;
        this.pageStart = positionFirstId;
        this.pageEnd = positionLastId;
        this.aroundId = newIdBound;
        this.createdBefore = oldIdBound;
        this.createdAfterBound = createdAfterIdBound;
        this.offsetTime = offsetTime;

        // A fresh StringBuilder is used for the key, so the client's shared URL buffer is not
        // touched here.
        this.encodedId = CacheKeys.commentListId(new StringBuilder(), encodeId);
    }
}
