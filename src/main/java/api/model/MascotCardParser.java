/*
 * Collects the fields of one mascot card object as raw strings, with an optional nested prize read
 * through a PrizeParser, and copies them into an Android Bundle on request. readItem only records
 * values. populateBundle converts each color string with Color.parseColor; when that throws, it
 * reports the error and puts a fixed fallback int under the same key, so each color key gets a
 * value either way. Prize keys are written only if a prize object was read.
 */
package api.model;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import app.di.factory.AppUtils;
import app.init.SyncResponseParser;

import java.io.IOException;

public class MascotCardParser extends SyncResponseParser {
    /**
     * Color fields stay as received strings here and are turned into ints only in populateBundle.
     */
    public String gradientTopColor;
    public String gradientBottomColor;
    public PrizeParser prize;
    public String mascotImageUri;
    public String buttonUri;
    public String title;
    public String subtitle;
    public String buttonText;
    public String buttonBackgroundColor;
    public String buttonForegroundColor;
    public String foregroundColor;

    public MascotCardParser(Builder builder) {}

    /**
     * Strings are copied as stored, so a field that was never read is put as null.
     */
    public void populateBundle(Bundle bundle) {
        bundle.putString("com.preisjaeger:key:button_uri", this.buttonUri);
        bundle.putString("com.preisjaeger:key:mascotcard_image_uri", this.mascotImageUri);
        bundle.putString("com.preisjaeger:key:title", this.title);
        bundle.putString("com.preisjaeger:key:subtitle", this.subtitle);
        bundle.putString("com.preisjaeger:key:button_text", this.buttonText);
        // The instructions key is written with null, so it is present but empty; the prize text
        // goes under its own key further down.
        bundle.putString("com.preisjaeger:key:instructions", null);
        // Background and gradient keys fall back to -1, and foreground and text keys fall back to
        // -16777216.
        try {
            bundle.putInt("com.preisjaeger:key:prize_button_background_color", Color.parseColor(this.buttonBackgroundColor));
        } catch (Exception e) {
            AppUtils.reportError(e);
            bundle.putInt("com.preisjaeger:key:prize_button_background_color", -1);
        }
        try {
            bundle.putInt("com.preisjaeger:key:prize_button_foreground_color", Color.parseColor(this.buttonForegroundColor));
        } catch (Exception e) {
            AppUtils.reportError(e);
            bundle.putInt("com.preisjaeger:key:prize_button_foreground_color", -16777216);
        }
        try {
            bundle.putInt("com.preisjaeger:key:prize_foreground_color", Color.parseColor(this.foregroundColor));
        } catch (Exception e) {
            AppUtils.reportError(e);
            bundle.putInt("com.preisjaeger:key:prize_foreground_color", -16777216);
        }
        try {
            bundle.putInt("com.preisjaeger:key:prize_gradient_bottom_color", Color.parseColor(this.gradientBottomColor));
        } catch (Exception e) {
            AppUtils.reportError(e);
            bundle.putInt("com.preisjaeger:key:prize_gradient_bottom_color", -1);
        }
        try {
            bundle.putInt("com.preisjaeger:key:prize_gradient_top_color", Color.parseColor(this.gradientTopColor));
        } catch (Exception e) {
            AppUtils.reportError(e);
            bundle.putInt("com.preisjaeger:key:prize_gradient_top_color", -1);
        }
        // Every prize key below is skipped when no prize object was read.
        PrizeParser prize = this.prize;
        if (prize != null) {
            bundle.putString("com.preisjaeger:key:prize_image_uri", prize.imageUri);
            bundle.putString("com.preisjaeger:key:prize_title", this.prize.name);
            bundle.putString("com.preisjaeger:key:prize_text", this.prize.instructions);
            try {
                bundle.putInt("com.preisjaeger:key:prize_background_color", Color.parseColor(this.prize.backgroundColor));
            } catch (Exception e) {
                AppUtils.reportError(e);
                bundle.putInt("com.preisjaeger:key:prize_background_color", -1);
            }
            try {
                bundle.putInt("com.preisjaeger:key:prize_instructions_color", Color.parseColor(this.prize.instructionsColor));
            } catch (Exception e) {
                AppUtils.reportError(e);
                bundle.putInt("com.preisjaeger:key:prize_instructions_color", -16777216);
            }
            try {
                bundle.putInt("com.preisjaeger:key:prize_name_color", Color.parseColor(this.prize.nameColor));
            } catch (Exception e) {
                AppUtils.reportError(e);
                bundle.putInt("com.preisjaeger:key:prize_name_color", -16777216);
            }
        }
    }

    /**
     * Each key stores its string; unknown keys are skipped so the reader stays positioned.
     */
    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if (name.equals("mascotcard_image_uri")) {
            this.mascotImageUri = reader.nextString();
        } else if (name.equals("button_uri")) {
            this.buttonUri = reader.nextString();
        } else if (name.equals("title")) {
            this.title = reader.nextString();
        } else if (name.equals("subtitle")) {
            this.subtitle = reader.nextString();
        } else if (name.equals("button_text")) {
            this.buttonText = reader.nextString();
        } else if (name.equals("button_background_color")) {
            this.buttonBackgroundColor = reader.nextString();
        } else if (name.equals("button_foreground_color")) {
            this.buttonForegroundColor = reader.nextString();
        } else if (name.equals("foreground_color")) {
            this.foregroundColor = reader.nextString();
        } else if (name.equals("gradient_top_color")) {
            this.gradientTopColor = reader.nextString();
        } else if (name.equals("gradient_bottom_color")) {
            this.gradientBottomColor = reader.nextString();
        } else if (name.equals("prize")) {
            if (this.prize == null) {
                // The prize parser is created once and reused; a second prize object overwrites
                // only the keys it contains, and earlier values for other keys remain.
                this.prize = new PrizeParser(null);
            }
            this.prize.readDataObject(reader);
        } else {
            reader.skipValue();
        }
    }

    private static class Builder {

    }
}
