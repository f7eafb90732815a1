/*
 * Loads suggested deals for one thread through a FeedItemReader and applies them to the shared
 * database. sync GETs the thread's suggestions path with the client's default headers. It commits
 * the reader's Bundle2 only when at least one object was parsed, and returns 2 otherwise.
 */
package app.api.sync;

import android.content.Context;

import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.FeedItemReader;
import app.init.ContextParser;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync process for loading deal suggestions
 */
public class ThreadSuggestionsSync extends Syncable {
    public final long threadId;

    public ThreadSuggestionsSync(Context context, long threadId) {
        super(context);
        this.threadId = threadId;
    }

    @Override
    public int sync(RestApiClient apiClient) throws ErrorSyncableException {
        ContextParser feedItemReader;

        Bundle2 bundle = new Bundle2();
        FeedItemReader.FeedItemReaderBuilder readerBuilder = new FeedItemReader.FeedItemReaderBuilder(context);
        readerBuilder.session = bundle;
        // The thread id goes into the builder's timestamp field, and the same value becomes the
        // reader's third constructor argument.
        long readerThreadId = readerBuilder.timestamp = this.threadId;
        feedItemReader = new FeedItemReader(readerBuilder.context, bundle, readerThreadId);

        long threadId = this.threadId;
        apiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = apiClient.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        urlBuilder.append(threadId).append('/').append("suggestions");
        String url = apiClient.urlBuilder.toString();
        try {
            // The client's shared URL buffer has already been turned into a String, so passing it
            // to defaultHeaders cannot change the request URL.
            apiClient.get(new URL(url), feedItemReader, RestApiClient.defaultHeaders(apiClient.urlBuilder));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Returns 2 with the database untouched when nothing was parsed.
        if (feedItemReader.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }
}
