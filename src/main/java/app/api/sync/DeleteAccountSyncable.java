/*
 * Deletes the signed-in user's account with an HTTP DELETE and returns 1 once the call completes.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.RestApiClient;

import java.net.MalformedURLException;
import java.net.URL;

public class DeleteAccountSyncable extends Syncable {

    public DeleteAccountSyncable(Context context, DeleteAccountSyncableOptions options) {
        super(context);
    }

    @Override
    public int sync(RestApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // Without client credentials it throws before any URL or request is built.
        if (!client.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.buffer.setLength(0);
        client.buffer
            .append("https://www.deals.example/rest_api/v2/")
            .append("user")
            .append('/')
            .append("account");

        try {
            // No parser is passed, so nothing is read from the reply; any call that returns
            // without throwing counts as success.
            client.execute("DELETE", new URL(client.buffer.toString()), null, null, null, null, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ErrorSyncableException(e);
        }

        return 1;
    }
}
