/*
 * Parses a response object, keeping only its deeplink string and skipping every other key; the
 * field stays null if none arrives.
 */
package api.model;

import android.util.JsonReader;

import app.init.SyncResponseParser;

import java.io.IOException;

public class DeeplinkParser extends SyncResponseParser {

    public String deeplink;

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("deeplink".equals(name)) {
            this.deeplink = reader.nextString();
            return;
        }
        reader.skipValue();
    }
}
