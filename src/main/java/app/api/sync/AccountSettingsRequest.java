/*
 * Sends one POST to the user account-settings endpoint, with the stored query appended after the
 * question mark, and returns 1 once the call comes back. The shared client's URL builder is
 * cleared and reused, the call passes no response parser and no OAuth parameters, and any
 * exception, checked or not, leaves sync through rethrow.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;
import app.init.SyncResponseParser;

import java.net.MalformedURLException;
import java.net.URL;

public class AccountSettingsRequest extends Syncable {

    /**
     * Query string appended verbatim after '?', with no encoding applied here, so the caller must
     * pass it already encoded.
     */
    public final String query;

    public AccountSettingsRequest(final Context context, final String query) {
        super(context);
        this.query = query;
    }

    @Override
    public int sync(final RestApiClient client) {
        try {
            final String query = this.query;
            try {
                client.urlBuilder.setLength(0);
                client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                        .append("account-settings").append('?').append(query);
                client.post(new URL(client.urlBuilder.toString()), (SyncResponseParser) null, (oauth.signpost.http.HttpParameters) null);
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions of the request without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
