/*
 * Fetches the account's setting groups with one GET request and keeps the parsed list for the
 * caller. sync clears the client's shared URL builder, builds the groups-and-values path, and
 * passes a SettingGroupsReader and the JSON format headers to client.get. It then copies the
 * reader's groups into the public field and returns 1.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import api.http.RestApiClient;
import api.http.JsonFormatHeaders;
import api.model.SettingGroupsReader;
import api.model.BooleanSettingParser;

public class AccountSettingsSync extends Syncable {
    /**
     * Null until sync has run; after that it holds the reader's groups.
     */
    public ArrayList<SettingGroup> groups;

    public AccountSettingsSync(Context context) {
        super(context);
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        BooleanSettingParser groupParser = new BooleanSettingParser(null);
        SettingGroupsReader parser = new SettingGroupsReader(groupParser);
        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("account-settings");
        urlBuilder.append('/').append("groups-and-values");
        try {
            // The URL string is taken before the same builder is handed to JsonFormatHeaders, so
            // building the headers cannot alter the request address.
            URL url = new URL(client.urlBuilder.toString());
            StringBuilder headerUrlBuilder = client.urlBuilder;
            client.get(url, parser, new JsonFormatHeaders(headerUrlBuilder).toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        groups = parser.groups;
        return 1;
    }
}
