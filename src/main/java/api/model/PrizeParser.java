/*
 * Holds the strings of one prize object, filled key by key by readItem; unknown keys are skipped
 * so the reader stays positioned. MascotCardParser reads its nested prize through this class and
 * later converts the three color strings into ints.
 */
package api.model;

import android.util.JsonReader;

import app.init.SyncResponseParser;

import java.io.IOException;

public class PrizeParser extends SyncResponseParser {
    public String instructions;
    public String name;
    public String imageUri;
    /**
     * The name, instructions and background colors are kept as raw strings, and no parsing happens
     * here.
     */
    public String nameColor;
    public String instructionsColor;
    public String backgroundColor;

    public PrizeParser(Builder builder) {}

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if (name.equals("instructions")) {
            this.instructions = reader.nextString();
        } else if (name.equals("name")) {
            this.name = reader.nextString();
        } else if (name.equals("image_uri")) {
            this.imageUri = reader.nextString();
        } else if (name.equals("name_foreground_color")) {
            this.nameColor = reader.nextString();
        } else if (name.equals("instructions_foreground_color")) {
            this.instructionsColor = reader.nextString();
        } else if (name.equals("background_color")) {
            this.backgroundColor = reader.nextString();
        } else {
            reader.skipValue();
        }
    }

    public static class Builder {
    }
}
