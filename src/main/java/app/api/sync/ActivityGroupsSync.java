/*
 * Fetches the activity group configuration with one GET request and keeps the parsed groups in a
 * public array for the caller to read after sync returns. The URL is assembled in the client's
 * shared URL builder, and that same builder is then handed to the JSON format headers.
 */
package app.api.sync;

import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.ActivityGroupParser;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class ActivityGroupsSync extends Syncable {
    /**
     * Stays null until sync has run and is replaced on every call.
     */
    public PepperActivityGroup[] groups;

    public ActivityGroupsSync(Context context, ActivityGroupsBuilder builder) {
        super(context);
    }

    /*	* * * METHODS * * *	*/

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        final ActivityGroupParser parser = new ActivityGroupParser();

        // The client's URL builder is shared between requests, so it is cleared first; otherwise
        // text left from an earlier request would prefix this URL.
        client.urlBuilder.setLength(0);
        client.urlBuilder.append("https://www.dealsite.example/rest_api/v2/").append("activity-v2").append('/').append("configuration");
        try {
            URL url = new URL(client.urlBuilder.toString());
            JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
            headers.withCodedMessage();
            client.get(url, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        groups = parser.groups.toArray(new PepperActivityGroup[0]);

        // Result codes: 1 when at least one group was parsed, 2 when the list came back empty.
        if (groups == null) {
            return 0;
        } else if (groups.length > 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The builder the constructor takes; its callers pass none.
     */
    public static class ActivityGroupsBuilder {
    }
}
