/*
 * Sends one comment change to the REST API and stores what comes back; the id passed in picks a
 * delete, a create on a thread, or an edit of an existing comment. sync writes the URL into the
 * client's shared urlBuilder and sends content, attachments and ocular context as a form. For
 * create and edit it lets a reader fill a change set, which it applies to the shared database in
 * one transaction. handleHttpStatusError maps API error codes for the delete, create and edit ids
 * (40962 for edit) to result codes, and for some it first clears or updates local state. Builder
 * collects the fields and creates an instance for a given id.
 */
package app.api.sync;

import app.cache.CacheKeys;
import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.preisjaeger.R;

import api.http.FilePart;
import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import app.sync.base.IdSyncable;
import app.android.client.core.application.PepperApplication2;
import app.exploration.model.JsonPayload;
import api.model.Bundle2;
import api.model.CommentReader;
import api.model.ThreadParser;
import api.model.ThreadRequest;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommentSyncable extends IdSyncable {

    public final String threadTitle;

    public final long threadId;

    public final long commentId;

    /**
     * Copied from the parsed comment after a create or edit whose response held objects; a delete
     * never touches it.
     */
    public boolean hasMore = false;

    /**
     * Stays -1 until a sync returns a thread; afterwards it holds that thread's type id or -1 again.
     */
    public long postId = -1;

    public final String content;

    /**
     * Not final; createFor replaces a missing list with an empty one, but the constructor stores
     * whatever it is given.
     */
    public ArrayList<String> attachments;

    public final JsonPayload ocularContext;

    public CommentSyncable(Context context, int id, String threadTitle, long threadId, long commentId,
                           String content, ArrayList<String> attachments, JsonPayload ocularContext) {
        super(context, id);
        this.threadTitle = threadTitle;
        this.threadId = threadId;
        this.commentId = commentId;
        this.content = content;
        this.attachments = attachments;
        this.ocularContext = ocularContext;
    }

    @Override
    public int sync(RestApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // 40963 deletes the comment, 40961 creates it, any other id updates it
        if (id == 40963) {
            long commentId = this.commentId;
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The client's urlBuilder is shared between requests, so it is cleared before this
            // /comment/{commentId} URL is written.
            apiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = apiClient.urlBuilder;
            urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("comment").append('/');
            urlBuilder.append(commentId);
            try {
                // The URL string is read from the shared buffer before that buffer is handed to
                // JsonFormatHeaders, so anything the header code writes into it cannot alter the
                // URL.
                URL url = new URL(apiClient.urlBuilder.toString());
                JsonFormatHeaders headers = new JsonFormatHeaders(apiClient.urlBuilder);
                headers.withCodedMessage();
                // A delete passes no reader, so nothing is parsed or applied and the method goes
                // straight to returning 1.
                apiClient.delete(url, headers.toHeaderArray());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            // The readers built below write parsed rows into this change set; it is applied only
            // after a response with at least one object.
            Bundle2 changeSet = new Bundle2();
            CommentReader commentReader;
            if (id == 40961) {
                // The create path builds its reader through ThreadRequest.Builder, yet the result
                // is still a CommentReader, so the checks after the branches work for both paths.
                ThreadRequest.Builder builder = new ThreadRequest.Builder(context);
                builder.listName = CacheKeys.commentListId(new StringBuilder(), 0L);
                builder.quirksMode = true;
                builder.tagTime = true;
                builder.parent = changeSet;
                commentReader = builder.build();
                if (!apiClient.hasAuthToken()) {
                    throw new AuthTokenRequiredSyncableException();
                }
                apiClient.urlBuilder.setLength(0);
                StringBuilder urlBuilder = apiClient.urlBuilder;
                // Creates post to /thread/{threadId}/comments rather than to a comment URL.
                urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("thread").append('/');
                urlBuilder.append(threadId).append('/').append("comments");
                oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
                // Form fields are added in the order content, the attachment files, then
                // ocular_context; the edit path inserts reason after content.
                form.put("content", content, false);
                apiClient.addFiles(form, attachments);
                form.put("ocular_context", ocularContext.getJson(), false);
                try {
                    // Java evaluates arguments left to right, so the URL is built from the buffer
                    // before commentHeader receives the same buffer.
                    apiClient.post(new URL(apiClient.urlBuilder.toString()), commentReader, form,
                            new Header[]{new RestApiClient.TitleHeader(threadTitle),
                                    RestApiClient.commentHeader(apiClient.urlBuilder)}, (FilePart[]) null);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
            } else {
                CommentReader.Builder builder = new CommentReader.Builder(context);
                builder.withReports = true;
                builder.sticky = true;
                builder.bundle = changeSet;
                commentReader = builder.build();
                // The edit reason comes from a string resource and is sent only when that resource
                // is non-empty.
                String updateReason = context.getString(R.string.post_comment_update_reason);
                if (!apiClient.hasAuthToken()) {
                    throw new AuthTokenRequiredSyncableException();
                }
                apiClient.urlBuilder.setLength(0);
                StringBuilder urlBuilder = apiClient.urlBuilder;
                urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("comment").append('/');
                urlBuilder.append(commentId);
                oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
                form.put("content", content, false);
                if (!TextUtils.isEmpty(updateReason)) {
                    form.put("reason", updateReason, false);
                }
                apiClient.addFiles(form, attachments);
                form.put("ocular_context", ocularContext.getJson(), false);
                try {
                    apiClient.post(new URL(apiClient.urlBuilder.toString()), commentReader, form,
                            RestApiClient.commentHeaders(apiClient.urlBuilder), (FilePart[]) null);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
            }

            // With an empty response the change set is left unapplied and 2 is returned, so
            // hasMore and postId keep their earlier values.
            if (commentReader.objectCount == 0) {
                return 2;
            }

            hasMore = commentReader.comment.hasMore;

            ThreadParser threadParser = commentReader.threadReader;
            // The thread type reported by the response, or -1 when the response carries no thread.
            postId = threadParser != null ? threadParser.typeId : -1;

            // Applied only after hasMore and postId are read, in one transaction so all parsed
            // rows are written together.
            ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, changeSet);

            // Only creates are logged, with the thread id and the postId just read, which may be
            // -1.
            if (id == 40961) {
                AnalyticsLogger.logEventWithThread(context, "comment_post", threadId, postId);
                AnalyticsLogger.setAppBooleanProperty(context, "comment_poster",
                        true);
            }
        }

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception,
                                     int statusCode, ErrorCode errorCode) {
        // Each id has its own mappings; any status or error code not matched below falls through
        // to the base class handler.
        int id = this.id;
        if (id == 40961) {
            if (statusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001
                        || errorCode == ErrorCode.ERROR_CODE_20013) {
                    // For these two codes the cached thread for threadId is cleared before the
                    // result is returned.
                    CoroutineUtilsKt.clearThreadCache(threadId);
                    return 61510;
                } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
                    return 61440;
                } else if (errorCode == ErrorCode.ERROR_CODE_20007) {
                    return 61503;
                } else if (errorCode == ErrorCode.ERROR_CODE_20008) {
                    return 61529;
                } else if (errorCode == ErrorCode.ERROR_CODE_20012) {
                    return 61452;
                } else if (errorCode == ErrorCode.ERROR_CODE_20014) {
                    return 61454;
                }
            } else if (statusCode == 413) {
                return 61462;
            }
        } else if (id == 40962) {
            if (errorCode == ErrorCode.ERROR_CODE_20008) {
                return 61529;
            } else if (errorCode == ErrorCode.ERROR_CODE_20009) {
                // Code 20009 reports the comment as synced locally before returning, here and in
                // the delete branch.
                CoroutineUtilsKt.onCommentSynced(threadId, commentId);
                return 61505;
            } else if (errorCode == ErrorCode.ERROR_CODE_20010) {
                return 61530;
            } else if (errorCode == ErrorCode.ERROR_CODE_20011) {
                return 61489;
            }
        } else if (id == 40963) {
            // Delete errors are mapped only for status 400.
            if (statusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20004) {
                    return 61504;
                } else if (errorCode == ErrorCode.ERROR_CODE_20005) {
                    return 61535;
                } else if (errorCode == ErrorCode.ERROR_CODE_20009) {
                    CoroutineUtilsKt.onCommentSynced(threadId, commentId);
                    return 61505;
                }
            }
        }

        return super.handleHttpStatusError(exception, statusCode, errorCode);
    }

    public static class Builder extends IdSyncable.Builder {

        public String threadTitle;

        public long threadId = -1;

        public long commentId = -1;

        public String content;

        public ArrayList<String> attachments;

        public JsonPayload ocularContext;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public IdSyncable createFor(int id) {
            // An unset attachments list becomes an empty one, so the form step always receives a
            // list; threadId and commentId stay -1 unless set.
            return new CommentSyncable(context, id, threadTitle, threadId, commentId, content,
                    attachments == null ? new ArrayList<>() : attachments, ocularContext);
        }

    }

}
