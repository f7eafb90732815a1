/*
 * Fetches the messenger configuration with a single GET, lets a DeeplinkParser read the response,
 * and keeps the parsed deeplink as this syncable's key. sync empties and reuses the client's
 * shared buffer to build the address, turns a malformed address into ErrorSyncableException, and
 * reports through its return value whether a key came back.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import api.model.DeeplinkParser;
import app.sync.base.StringSyncable;
import app.util.ContentHelper;
import api.http.RestApiClient;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches the messenger configuration from the server.
 */
public class ConfigFetchSyncable extends StringSyncable {

    public ConfigFetchSyncable (final Context context) {
        super(context);
    }

    @Override
    public int sync (final RestApiClient client) throws ErrorSyncableException {
        final DeeplinkParser deeplinkParser = new DeeplinkParser();

        // prepare url
        client.buffer.setLength(0);
        // The client reuses this buffer for its requests, so it is emptied first; the pieces join
        // into a path ending in configuration/messenger.
        ContentHelper.appendTextCharText(client.buffer, "https://www.deals.example/rest_api/v2/", "configuration", '/', "messenger");

        try {
            URL url = new URL(client.buffer.toString());
            client.get(url, deeplinkParser);
        } catch (MalformedURLException exception) {
            throw new ErrorSyncableException(exception);
        }

        this.key = deeplinkParser.deeplink;

        // An empty or null deeplink gives 2 and any other value gives 1; key keeps whatever the
        // parser set, including null.
        return TextUtils.isEmpty(key) ? 2 : 1;
    }

}
