/*
 * Claims one prize for a signed-in user with a GET request that carries the prize id, then copies
 * the parsed card into the caller's params Bundle. Credentials are required, and their absence
 * raises the auth exception before any URL is built. handleHttpStatusError turns two specific 404
 * error codes into the results 0 and 2.
 */
package app.api.sync;

import android.content.Context;
import android.os.Bundle;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import api.model.MascotCardParser;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class PrizeClaimSync extends Syncable {
    public final long prizeId;
    public final Bundle params;

    public PrizeClaimSync(Context context, long prizeId, Bundle params) {
        super(context);

        this.prizeId = prizeId;
        this.params = params;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException error, int statusCode, ErrorCode code) {
        if (statusCode == 404) {
            // The mapping relies on the declaration order of ErrorCode: ordinal 4 gives 0 and
            // ordinal 5 gives 2. Reordering the enum constants changes which codes are caught.
            int ordinal = code.ordinal();
            if (ordinal == 4) {
                return 0;
            }
            if (ordinal == 5) {
                return 2;
            }
        }
        return super.handleHttpStatusError(error, statusCode, code);
    }

    @Override
    public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final MascotCardParser parser = new MascotCardParser(null);

        if (!client.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.dealsite.example/rest_api/v2/").append("competition").append('/').append("claim");
        urlBuilder.append('?').append("prize_id").append('=');
        urlBuilder.append(prizeId);
        // The URL is copied to a String before the builder is cleared, because the format headers
        // below reuse the same builder.
        String url = client.urlBuilder.toString();
        client.urlBuilder.setLength(0);

        Header[] headers = new Header[1];
        JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.urlBuilder);
        formatHeaders.withCodedMessage();
        headers[0] = formatHeaders.header();

        try {
            client.get(new URL(url), parser, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Results reach the caller through the Bundle it passed in, not through the return value.
        parser.populateBundle(params);

        return 1;
    }
}
