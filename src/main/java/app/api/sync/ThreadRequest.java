/*
 * Adds, edits or deletes an info post on a thread and stores the updated thread sent back by the
 * server. The id from ThreadRequestBuilder selects the operation. 40963 goes to deletePost, and
 * every other id goes to postNewPost, which sends the content and files as a form and parses the
 * returned thread. handleHttpStatusError maps server error codes to fixed result codes per id,
 * sometimes clearing cached data first. Both operations need an auth token and build their URL in
 * the client's shared buffer.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import api.http.JsonFormatHeaders;
import api.http.FilePart;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import api.model.Bundle2;
import api.model.ThreadParser;
import app.android.client.core.application.PepperApplication2;
import app.badge.AnalyticsLogger;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.sync.base.IdSyncable;
import app.net.form.FormBody;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ThreadRequest extends IdSyncable {
    public final String attachmentName;
    public final long postId;
    public final long threadId;
    public final String content;
    public final List<String> fileNames;

    /**
     * Set from the parser's typeId after a non-empty post reply. It stays -1 otherwise, including
     * after deletes.
     */
    public long postedId = -1;

    private ThreadRequest(final Context context, final int id, final String attachmentName, final long threadId, final long postId, final String content, final List<String> fileNames) {
        super(context, id);
        this.attachmentName = attachmentName;
        this.threadId = threadId;
        this.postId = postId;
        this.content = content;
        this.fileNames = fileNames;
    }

    @Override
    public int sync(final RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // Id 40963 sends a request without body for the info entry, every other id submits the content
        if (id == 40963) {
            return deletePost(client);
        }

        return postNewPost(client);
    }

    @Override
    public int handleHttpStatusError(final HttpStatusCodeSyncableException e, final int statusCode, final ErrorCode errorCode) {
        final int id = this.id;
        // Each id has its own mapping, and any unmatched case breaks out to the base handler at
        // the end.
        switch (id) {
            case 40961: {
                switch (statusCode) {
                    case 400: {
                        // Besides the result code, this case clears the cached thread first.
                        if (errorCode == ErrorCode.ERROR_CODE_20001) {
                            CoroutineUtilsKt.clearThreadCache(threadId);
                            return 61510;
                        }

                        if (errorCode == ErrorCode.ERROR_CODE_20007) {
                            return 61481;
                        }

                        if (errorCode == ErrorCode.ERROR_CODE_40001) {
                            return 61542;
                        }

                        break;
                    }

                    case 413: {
                        // Payload too large
                        return 61462;
                    }
                }

                break;
            }

            case 40962: {
                // Id 40962 checks the error code only, whatever the status code is, and code 20006
                // also clears the post's cached additional info.
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61483;
                }

                if (errorCode == ErrorCode.ERROR_CODE_20006) {
                    CoroutineUtilsKt.clearAdditionalInfo(postId);
                    return 61443;
                }

                if (errorCode == ErrorCode.ERROR_CODE_40001) {
                    return 61542;
                }

                break;
            }

            case 40963: {
                // For deletes, only a 400 with code 20002 is mapped.
                if (statusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61483;
                }

                break;
            }
        }

        return super.handleHttpStatusError(e, statusCode, errorCode);
    }

    /**
     * Posts to the thread's info path, adding the post id only when it is above -1, and always
     * asks for the thread in the reply. Example: thread 7 with post -1 gives
     * thread/7/info?return_thread=true, and post 12 gives thread/7/info/12?return_thread=true.
     * Returns 2 when the reply parsed to nothing, else 1 after applying the bundle.
     */
    private int postNewPost(final RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final Bundle2 bundle = new Bundle2();

        final ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
        builder.cache = bundle;
        builder.includeThread = true;
        // Extended state is off here, unlike in the expiry sync.
        builder.hasExtendedState = false;
        final ThreadParser parser = builder.build();

        final String attachmentName = this.attachmentName;
        final long thread = this.threadId;
        final long post = this.postId;
        final String content = this.content;
        final List<String> fileNames = this.fileNames;

        if (!client.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.urlBuilder.setLength(0);
        client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
            .append(thread).append('/').append("info");
        if (post > -1) {
            client.urlBuilder.append('/').append(post);
        }
        client.urlBuilder.append('?').append("return_thread").append('=').append("true");

        final FormBody form = new FormBody();
        form.add("content", content, false);
        // Through ThreadRequestBuilder fileNames is never null, because an empty list is
        // substituted.
        client.addFiles(form, fileNames);

        final String url = client.urlBuilder.toString();
        // With an attachment name, a StringHeader built from it goes first, followed by the single
        // default header. Otherwise the default header array is used.
        final Header[] headers = TextUtils.isEmpty(attachmentName)
            ? RestApiClient.defaultHeaders(client.urlBuilder)
            : new Header[]{new RestApiClient.StringHeader(attachmentName), RestApiClient.defaultHeader(client.urlBuilder)};

        try {
            client.post(new URL(url), parser, form, headers, (FilePart[]) null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // An empty reply skips the database write and the analytics below.
        if (parser.objectCount == 0) {
            return 2;
        }

        postedId = parser.typeId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        // Only id 40961 logs the add event and marks the user as a comment poster, and this
        // happens after the data is stored.
        if (id == 40961) {
            AnalyticsLogger.logEventWithThread(context, "add_info_post", this.threadId, postedId);
            AnalyticsLogger.setAppBooleanProperty(context, "comment_poster", true);
        }

        return 1;
    }

    /**
     * Sends a DELETE with no parser and no body, so nothing is written locally. It returns 1
     * whenever no exception is thrown.
     */
    private int deletePost(final RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final long thread = this.threadId;
        final long post = this.postId;

        if (!client.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.urlBuilder.setLength(0);
        client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
            .append(thread).append('/').append("info")
            .append('/').append(post);

        try {
            final URL url = new URL(client.urlBuilder.toString());
            final JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
            headers.withCodedMessage();
            client.delete(url, headers.toHeaderArray());
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    /**
     * Unset ids default to -1, and unset attachmentName and content stay null.
     */
    public static class ThreadRequestBuilder extends Builder {
        public long threadId = -1;
        public long postId = -1;
        public String attachmentName;
        public String content;
        public List<String> fileNames;

        public ThreadRequestBuilder(final Context context) {
            super(context);
        }

        @Override
        public IdSyncable createFor(final int id) {
            return new ThreadRequest(context, id, attachmentName, threadId, postId, content, fileNames != null ? fileNames : new ArrayList<String>());
        }
    }
}
