/*
 * Loads competition data with an authenticated GET and parses it into an ErrorPageConfig. It then
 * copies the result into the extras Bundle supplied at construction, which is how the caller
 * receives it. Nothing is written to the database.
 */
package app.api.sync;

import api.http.MultipartRequest.Header;

import android.content.Context;
import android.os.Bundle;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.ErrorPageConfig;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync process for competition
 */
public class CompetitionSync2 extends Syncable {
    /**
     * Bundle owned by the caller that sync fills on success. It is the same instance the caller
     * passed in.
     */
    public final Bundle extras;

    /**
     * Runs the Syncable handling for its side effects, but discards that result and always returns
     * 0.
     */
    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException syncableException, int statusCode, ErrorCode errorCode) {
        super.handleHttpStatusError(syncableException, statusCode, errorCode);
        return 0;
    }

    @Override
    public int sync(RestApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {

        ErrorPageConfig errorPageConfig = new ErrorPageConfig(null);
        // Without a token the method throws before the URL is built.
        if (!apiClient.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }
        apiClient.urlBuilder.setLength(0);
        apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("competition");
        String url = apiClient.urlBuilder.toString();
        try {
            URL requestUrl = new URL(url);
            // There is only one header: the JSON format header with coded messages enabled.
            Header[] headers = new Header[1];
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
            formatHeaders.withCodedMessage();
            headers[0] = formatHeaders.header();
            apiClient.get(requestUrl, errorPageConfig, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Reached only after get returns normally, so extras is untouched when the request throws.
        errorPageConfig.toBundle(extras);
        return 1;
    }

    public CompetitionSync2(Context context, Bundle extras) {
        super(context);
        this.extras = extras;
    }

    /**
     * Holds the context and extras that the CompetitionSync2 constructor takes. Only extras is
     * mutable.
     */
    public static class CompetitionSyncBuilder {
        public final Context context;
        public Bundle extras;

        public CompetitionSyncBuilder(Context context) {
            this.context = context;
        }
    }
}
