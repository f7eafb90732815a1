/*
 * Posts a thread update, with text, flags and image files, or deletes an existing update, through
 * the REST API. The IdSyncable id chooses the operation: 40963 sends a plain DELETE, and every
 * other id sends a POST that returns the thread. On a POST, the ThreadParser writes the returned
 * thread into a bundle that is applied in one transaction, and lastUpdateId is taken from it.
 * handleHttpStatusError maps 400 codes per id, clearing the thread cache or marking the update
 * synced for certain codes. Instances are made only through Builder.createFor.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import api.http.JsonFormatHeaders;
import api.http.FilePart;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import app.sync.base.IdSyncable;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.ThreadParser;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ThreadUpdatesSyncable extends IdSyncable {

    public final long threadId;
    public final String attachmentName;
    public final long updateId;
    public final boolean priorityUpdate;
    public final boolean onTop;
    public final String content;
    public final List<String> imageUrls;
    /**
     * Set from the thread parser's typeId after a POST that parsed objects; the DELETE path leaves
     * it at -1.
     */
    public long lastUpdateId = -1;

    /**
     * This constructor is private, so instances come only from Builder.createFor, which never
     * passes a null image list.
     */
    private ThreadUpdatesSyncable(Context context,
                                  int id,
                                  String attachmentName,
                                  long threadId,
                                  long updateId,
                                  String content,
                                  boolean priorityUpdate,
                                  boolean onTop,
                                  List<String> imageUrls) {
        super(context, id);
        this.attachmentName = attachmentName;
        this.threadId = threadId;
        this.updateId = updateId;
        this.content = content;
        this.priorityUpdate = priorityUpdate;
        this.onTop = onTop;
        this.imageUrls = imageUrls;
    }

    @Override
    public int sync(RestApiClient restApiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // For id 40963 the request is a DELETE of thread/{threadId}/updates/{updateId} with no
        // parser. It returns 1 as soon as the request returns, so nothing is written to the local
        // database.
        if (id == 40963) {
            long threadId = this.threadId;
            long updateId = this.updateId;

            if (!restApiClient.isAuthenticated()) {
                throw new AuthTokenRequiredSyncableException();
            }
            restApiClient.urlBuilder.setLength(0);
            StringBuilder urlBuilder = restApiClient.urlBuilder;
            urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
            urlBuilder.append(threadId).append('/').append("updates");
            urlBuilder.append('/').append(updateId);
            try {
                URL url = new URL(restApiClient.urlBuilder.toString());
                JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
                formatHeaders.withCodedMessage();
                restApiClient.delete(url, formatHeaders.toHeaderArray());
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        Bundle2 output = new Bundle2();
        ThreadParser.ThreadParserBuilder builder = new ThreadParser.ThreadParserBuilder(context);
        builder.cache = output;
        builder.hasExtendedState = true;
        builder.showPoster = false;
        ThreadParser threadParser = builder.build();

        String attachmentName = this.attachmentName;
        long threadId = this.threadId;
        long updateId = this.updateId;
        String content = this.content;
        boolean priorityUpdate = this.priorityUpdate;
        boolean onTop = this.onTop;
        List<String> imageUrls = this.imageUrls;

        if (!restApiClient.isAuthenticated()) {
            throw new AuthTokenRequiredSyncableException();
        }
        restApiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = restApiClient.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        urlBuilder.append(threadId).append('/').append("updates");
        // Any updateId of 0 or more adds the update segment. With threadId 5 and updateId -1 the
        // path is thread/5/updates?return_thread=true; with updateId 9 it is
        // thread/5/updates/9?return_thread=true.
        if (updateId > -1) {
            restApiClient.urlBuilder.append('/').append(updateId);
        }
        restApiClient.urlBuilder.append('?').append("return_thread").append('=').append("true");
        oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
        form.put("content", content, false);
        // The booleans are sent as the strings true or false.
        form.put("priority_update", String.valueOf(priorityUpdate), false);
        form.put("on_top", String.valueOf(onTop), false);
        // The image list is attached to the same form as the text fields.
        restApiClient.addFiles(form, imageUrls);
        // The URL string is taken here, before the builder is handed to the header helpers.
        String url = restApiClient.urlBuilder.toString();
        // TextUtils.isEmpty treats null and an empty string alike. When there is a name, a
        // StringHeader for it comes before the single default header.
        Header[] headers = TextUtils.isEmpty(attachmentName)
                ? RestApiClient.defaultHeaders(restApiClient.urlBuilder)
                : new Header[]{new RestApiClient.StringHeader(attachmentName), RestApiClient.defaultHeader(restApiClient.urlBuilder)};
        try {
            // The cast selects the post overload that takes a FilePart array, and no extra parts
            // are passed.
            restApiClient.post(new URL(url), threadParser, form, headers, (FilePart[]) null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // With nothing parsed, lastUpdateId stays -1 and the bundle is discarded.
        if (threadParser.objectCount == 0) {
            return 2;
        }

        lastUpdateId = threadParser.typeId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, output);

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        // Only 400 responses are mapped, and only for ids 40963, 40961 and 40962; code 20001 gives
        // the same result for all three.
        if (id == 40963) {
            if (httpStatusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61484;
                }
            }
        } else if (id == 40961) {
            if (httpStatusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61484;
                } else if (errorCode == ErrorCode.ERROR_CODE_20005) {
                    // Code 20005 clears the cached thread for both 40961 and 40962.
                    CoroutineUtilsKt.clearThreadCache(threadId);
                    return 61510;
                }
            }
        } else if (id == 40962) {
            if (httpStatusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61484;
                } else if (errorCode == ErrorCode.ERROR_CODE_20005) {
                    CoroutineUtilsKt.clearThreadCache(threadId);
                    return 61510;
                } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
                    // Only 40962 maps 20006, which marks this update as synced.
                    CoroutineUtilsKt.onThreadUpdateSynced(updateId);
                    return 61512;
                }
            }
        }

        // Other ids, statuses and codes go to the base class.
        return super.handleHttpStatusError(e, httpStatusCode, errorCode);
    }

    /**
     * threadId and updateId default to -1, which leaves the update segment out of the POST URL.
     */
    public static class Builder extends IdSyncable.Builder {

        public long threadId = -1;
        public long updateId = -1;
        public String attachmentName;
        public boolean priorityUpdate;
        public boolean onTop;
        public String content;
        public List<String> imageUrls;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public IdSyncable createFor(int id) {
            // A null image list is replaced by an empty one, so sync always passes a list to
            // addFiles.
            return new ThreadUpdatesSyncable(
                    context, id, attachmentName, threadId, updateId, content, priorityUpdate, onTop,
                    imageUrls == null ? new ArrayList<String>() : imageUrls
            );
        }
        
    }
    
}
