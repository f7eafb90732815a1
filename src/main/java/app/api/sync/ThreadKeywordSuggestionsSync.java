/*
 * Loads keyword suggestions for one thread and stores them locally. sync configures a
 * KeywordSettingsReader keyed by the thread id over a fresh Bundle2 and GETs the thread's
 * keyword-suggestions path with a coded-message JSON header. It applies the bundle only when the
 * reader counted at least one object.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.KeywordSettingsReader;
import app.init.ContextParser;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync process for loading deal's keyword suggestions
 */
public class ThreadKeywordSuggestionsSync extends Syncable {
    public final long threadId;

    public ThreadKeywordSuggestionsSync(Context context, long threadId) {
        super(context);
        this.threadId = threadId;
    }

    /**
     * The only exception thrown is ErrorSyncableException, for a malformed URL. No auth token is
     * checked before the request.
     */
    @Override
    public int sync(RestApiClient apiClient) throws ErrorSyncableException {
        ContextParser keywordSettingsReader;

        Bundle2 bundle = new Bundle2();
        KeywordSettingsReader.KeywordSettingsReaderBuilder readerBuilder =
                new KeywordSettingsReader.KeywordSettingsReaderBuilder(context);
        readerBuilder.session = bundle;
        // Example: thread 42 gives the reader keyword threadId42.
        readerBuilder.keyword = "threadId" + this.threadId;
        readerBuilder.shouldSave = true;
        keywordSettingsReader = readerBuilder.build();

        long threadId = this.threadId;
        // Resets the client's shared URL buffer. The format header receives the same buffer after
        // the URL string has been taken.
        apiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = apiClient.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        urlBuilder.append(threadId).append('/').append("keyword-suggestions");
        String url = apiClient.urlBuilder.toString();
        try {
            URL requestUrl = new URL(url);
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
            formatHeaders.withCodedMessage();
            apiClient.get(requestUrl, keywordSettingsReader, formatHeaders.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Returns 2 without touching the database when the response parsed to nothing, and 1 after
        // applying.
        if (keywordSettingsReader.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        return 1;
    }
}
