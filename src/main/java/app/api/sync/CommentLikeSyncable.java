/*
 * Sends a like or an unlike for one comment to the REST API and stores the returned comment in the
 * local database. sync binds a comment reader to a fresh bundle kept in cachedResponse. It sends a
 * POST for a like or a DELETE for an unlike on the comment's like path, then applies the bundle in
 * one transaction and records likeId. handleHttpStatusError reads the same liked flag and
 * cachedResponse, so the bundle it applies on a 400 exists only once sync has run. Only a like is
 * reported to analytics.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.CommentReader;
import api.model.ThreadParser;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.exploration.model.JsonPayload;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CommentLikeSyncable extends Syncable {

    public final long threadId;
    public final long commentId;
    public final boolean liked;
    public final JsonPayload viewContext;
    /**
     * Set by sync from the reader's thread parser typeId, or -1 when the reader has none; stays -1
     * when the response held no objects.
     */
    public long likeId = -1;
    /**
     * A new bundle is made on each sync call and filled by the comment reader; it is kept as a
     * field so handleHttpStatusError can still apply it after a 400.
     */
    public Bundle2 cachedResponse;

    public CommentLikeSyncable(Context context,
                                long threadId,
                                long commentId,
                                boolean liked,
                                JsonPayload viewContext) {
        super(context);
        this.threadId = threadId;
        this.commentId = commentId;
        this.liked = liked;
        this.viewContext = viewContext;
    }

    @Override
    public int sync(RestApiClient restApiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        cachedResponse = new Bundle2();
        CommentReader.Builder builder = new CommentReader.Builder(context);
        builder.withReports = true;
        builder.bundle = cachedResponse;
        CommentReader commentReader = builder.build();

        if (liked) {
            long commentId = this.commentId;
            JsonPayload viewContext = this.viewContext;
            // Both branches check authentication before touching the shared URL builder, so an
            // unauthenticated client fails without sending a request.
            if (!restApiClient.isAuthenticated()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The client's urlBuilder is shared and must be cleared first. For commentId 42 it
            // ends as the API root plus comment/42/like?return_comment=true.
            restApiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = restApiClient.urlBuilder;
            urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/');
            urlBuilder.append(commentId).append('/').append("like");
            urlBuilder.append('?').append("return_comment").append('=').append("true");
            oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
            // A like carries the view context JSON as a form field in the POST body.
            form.put("ocular_context", viewContext.getJson(), false);
            try {
                // Java evaluates arguments left to right, so the URL string is taken from the
                // builder before the builder is passed to commentHeaders.
                restApiClient.post(new URL(restApiClient.urlBuilder.toString()), commentReader, form,
                        RestApiClient.commentHeaders(restApiClient.urlBuilder));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            long commentId = this.commentId;
            JsonPayload viewContext = this.viewContext;
            if (!restApiClient.isAuthenticated()) {
                throw new AuthTokenRequiredSyncableException();
            }
            try {
                restApiClient.urlBuilder.setLength(0);
                // The DELETE is sent with a null body, so the view context travels in the query
                // string instead, URL-encoded as UTF-8 after return_comment=true.
                restApiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/').append(commentId)
                        .append('/').append("like").append('?').append("return_comment").append('=').append("true")
                        .append('&').append("ocular_context").append('=').append(URLEncoder.encode(viewContext.getJson(), "UTF-8"));
                restApiClient.delete(new URL(restApiClient.urlBuilder.toString()), commentReader, null,
                        RestApiClient.commentHeaders(restApiClient.urlBuilder));
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // No parsed objects means nothing to store, so the method returns 2 without touching the
        // database or likeId.
        if (commentReader.objectCount == 0) {
            return 2;
        }

        ThreadParser threadParser = commentReader.threadReader;
        likeId = threadParser == null ? -1 : threadParser.typeId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cachedResponse);

        // Only a like is logged; an unlike produces no analytics event.
        if (liked) {
            AnalyticsLogger.logEventWithComment(context, "comment_like", threadId, likeId, commentId);
        }

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        // Only 400 responses are mapped, separately for like and unlike. Both branches first apply
        // whatever the reader put into cachedResponse, which is still null if sync never ran.
        if (liked) {
            if (httpStatusCode == 400) {
                if (cachedResponse != null) {
                    ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cachedResponse);
                }

                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61474;
                } else if (errorCode == ErrorCode.ERROR_CODE_20003 || errorCode == ErrorCode.ERROR_CODE_20009) {
                    // Codes 20003 and 20009 are handled the same way in both branches: the comment
                    // is marked synced through onCommentSynced before the result is returned.
                    CoroutineUtilsKt.onCommentSynced(threadId, commentId);
                    return 61453;
                } else if (errorCode == ErrorCode.ERROR_CODE_20004) {
                    return 61446;
                }
            }
        } else {
            if (httpStatusCode == 400) {
                if (cachedResponse != null) {
                    ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cachedResponse);
                }

                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61514;
                } else if (errorCode == ErrorCode.ERROR_CODE_20003 || errorCode == ErrorCode.ERROR_CODE_20009) {
                    CoroutineUtilsKt.onCommentSynced(threadId, commentId);
                    return 61453;
                } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
                    return 61448;
                }
            }
        }

        // Any other status, or a 400 with an unmapped code, falls back to the base class handling.
        return super.handleHttpStatusError(e, httpStatusCode, errorCode);
    }
    
    /**
     * Mutable holder for the constructor's arguments. liked starts true and both ids start at -1
     * until they are set.
     */
    public static class Builder {

        public final Context context;
        public long threadId = -1;
        public long commentId = -1;
        public boolean liked = true;
        public JsonPayload viewContext;

        public Builder(Context context) {
            this.context = context;
        }
        
    }

}
