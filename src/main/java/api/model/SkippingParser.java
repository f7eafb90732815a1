/*
 * Response parser that skips the value of every key, walking a response without keeping any of it.
 */
package api.model;

import android.util.JsonReader;

import app.init.SyncResponseParser;

import java.io.IOException;

public class SkippingParser extends SyncResponseParser {

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        reader.skipValue();
    }
}
