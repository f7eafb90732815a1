/*
 * Reads a text block object into three fields: its display type, its text and whether it can be
 * submitted. Unknown keys are skipped.
 */
package api.model;

import android.util.JsonReader;

import app.init.SyncResponseParser;

import java.io.IOException;

public class TextBlockParser extends SyncResponseParser {

    public String displayType;
    public String text;
    public boolean canBeSubmitted;

    public TextBlockParser(TextBlockParserBuilder builder) {
    }

    /**
     * Fields keep the last value read, since nothing here clears them between objects.
     */
    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("display_type".equals(name)) {
            this.displayType = reader.nextString();
            return;
        }
        if ("text".equals(name)) {
            this.text = reader.nextString();
            return;
        }
        if ("can_be_submitted".equals(name)) {
            this.canBeSubmitted = reader.nextBoolean();
            return;
        }
        reader.skipValue();
    }

    /**
     * The builder the constructor takes; its callers pass none.
     */
    public static class TextBlockParserBuilder {
    }
}
