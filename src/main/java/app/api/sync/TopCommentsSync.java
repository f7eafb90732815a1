/*
 * Loads the top comments of one thread and stores them under a fixed comment list key. sync builds
 * a ThreadRequest that tags times and queues its changes in a Bundle2. It requests
 * thread/{id}/comments/top with full user data, user badges, formatted HTML and coded messages.
 * The changes are applied in one transaction only when something was parsed.
 */
package app.api.sync;

import app.cache.CacheKeys;
import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import api.http.RestApiClient;
import api.http.JsonFormatHeaders;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.ThreadRequest;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;

public class TopCommentsSync extends Syncable {
    public final long threadId;
    public final String listKey;

    public TopCommentsSync(Context context, long threadId) {
        super(context);
        this.threadId = threadId;
        // The key is computed once from the value 1, not from threadId, so every instance uses the
        // same list key.
        listKey = CacheKeys.commentListId(new StringBuilder(), 1L);
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        Bundle2 operations = new Bundle2();
        Context context = this.context;
        ThreadRequest.Builder builder = new ThreadRequest.Builder(context);
        builder.listName = listKey;
        builder.tagTime = true;
        builder.parent = operations;
        ThreadRequest parser = builder.build();
        long threadId = this.threadId;
        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        urlBuilder.append(threadId).append('/').append("comments");
        urlBuilder.append('/').append("top");
        try {
            // The URL string is captured before the builder is passed to JsonFormatHeaders, so
            // building the headers cannot change the address.
            URL url = new URL(client.urlBuilder.toString());
            StringBuilder headerUrlBuilder = client.urlBuilder;
            JsonFormatHeaders headers = new JsonFormatHeaders(headerUrlBuilder);
            headers.append("user", "full");
            headers.append("badge", "user");
            headers.withFormattedHtml();
            headers.withCodedMessage();
            client.get(url, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // An empty answer returns 2 and discards the queued operations.
        if (parser.objectCount == 0) {
            return 2;
        }
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, operations);
        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
        // A 400 answer with error 20013 clears the cached thread and returns 61510, the code
        // ThreadVoteSync returns for error 20005.
        if (statusCode == 400 && code == Syncable.ErrorCode.ERROR_CODE_20013) {
            CoroutineUtilsKt.clearThreadCache(threadId);
            return 61510;
        }
        return super.handleHttpStatusError(exception, statusCode, code);
    }
}
