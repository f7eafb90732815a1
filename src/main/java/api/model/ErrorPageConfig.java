package api.model;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import app.init.SyncResponseParser;

import java.io.IOException;

/**
 * Custom error page with images, titles and colors.
 */
public class ErrorPageConfig extends SyncResponseParser {

    /** Background color as a color string. */
    public String backgroundColor;

    /** Foreground color as a color string. */
    public String foregroundColor;

    /** Title for the custom error page. */
    public String errorTitle;

    /** Subtitle for the custom error page. */
    public String errorSubtitle;

    /** Title used when the error comes from a campaign. */
    public String errorFromCampaignTitle;

    /** Subtitle used when the error comes from a campaign. */
    public String errorFromCampaignSubtitle;

    /** Background image URI of the custom error page. */
    public String backgroundUri;

    /** Custom error page Mascot image. */
    public String mascotImageUri;

    /** Error image URI of the custom error page. */
    public String errorImageUri;

    /** Foreground color of the error title as a color string. */
    public String errorTitleForegroundColor;

    /** Foreground color of the error subtitle as a color string. */
    public String errorSubtitleForegroundColor;

    /** Bottom color of the error gradient as a color string. */
    public String gradientBottomColor;

    /** Top color of the error gradient as a color string. */
    public String gradientTopColor;

    /**
     * The builder argument is not read, so every field starts null until readItem fills it.
     */
    public ErrorPageConfig(Builder builder) {
    }

    public static class Builder {
    }

    /**
     * Color strings are parsed here, so every color field must be set to a string that
     * Color.parseColor accepts; a null or malformed value throws IllegalArgumentException and
     * stops the bundle write partway, with the string keys already put.
     */
    public void toBundle(Bundle out) {
        // The title key is always written as null, so a reader of this bundle never gets a title
        // from this config.
        out.putString("title", null);
        // String values are copied as they are, so an absent field is stored as a null string
        // under its key.
        out.putString("background_uri", this.backgroundUri);
        out.putString("error_title", this.errorTitle);
        out.putString("error_subtitle", this.errorSubtitle);
        out.putString("error_from_campaign_subtitle", this.errorFromCampaignSubtitle);
        out.putString("error_from_campaign_title", this.errorFromCampaignTitle);
        out.putString("mascot_image_uri", this.mascotImageUri);
        out.putString("error_image_uri", this.errorImageUri);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; "#FF0000" is stored as
        // the int 0xFFFF0000.
        out.putInt("foreground_color", Color.parseColor(this.foregroundColor));
        out.putInt("background_color", Color.parseColor(this.backgroundColor));
        out.putInt("error_gradient_bottom_color", Color.parseColor(this.gradientBottomColor));
        out.putInt("error_gradient_top_color", Color.parseColor(this.gradientTopColor));
        out.putInt("error_title_foreground_color", Color.parseColor(this.errorTitleForegroundColor));
        out.putInt("error_subtitle_foreground_color", Color.parseColor(this.errorSubtitleForegroundColor));
    }

    /** Field name for {@link #foregroundColor}. */
    private static final String PROPERTY_FOREGROUND_COLOR =
            "foreground_color";

    /** Field name for {@link #backgroundColor}. */
    private static final String PROPERTY_BACKGROUND_COLOR =
            "background_color";

    /** Field name for {@link #backgroundUri}. */
    private static final String PROPERTY_BACKGROUND_URI =
            "background_uri";

    /** Field name for icon illustration, not used. */
    private static final String PROPERTY_ICON_URI =
            "icon_uri";

    /** Field name for {@link #errorTitle}. */
    private static final String PROPERTY_ERROR_TITLE =
            "error_title";

    /** Field name for {@link #errorSubtitle}. */
    private static final String PROPERTY_ERROR_SUBTITLE =
            "error_subtitle";

    /** Field name for homepage uri, not used. */
    private static final String PROPERTY_HOMEPAGE_URI =
            "homepage_uri";

    /** Field name for {@link #errorFromCampaignSubtitle}. */
    private static final String PROPERTY_ERROR_SUBTITLE_FROM_CAMPAIGN =
            "error_from_campaign_subtitle";

    /** Field name for {@link #errorFromCampaignTitle}. */
    private static final String PROPERTY_ERROR_TITLE_FROM_CAMPAIGN =
            "error_from_campaign_title";

    /** Field name for {@link #mascotImageUri}. */
    private static final String PROPERTY_MASCOT_IMAGE_URI =
            "mascot_image_uri";

    /** Field name for {@link #errorImageUri}. */
    private static final String PROPERTY_BACKGROUND_MASCOT_URI =
            "error_image_uri";

    /** Field name for {@link #errorTitleForegroundColor}. */
    private static final String PROPERTY_TITLE_FOREGROUND_COLOR =
            "error_title_foreground_color";

    /** Field name for {@link #errorSubtitleForegroundColor}. */
    private static final String PROPERTY_SUBTITLE_FOREGROUND_COLOR =
            "error_subtitle_foreground_color";

    /** Field name for {@link #gradientTopColor}. */
    private static final String PROPERTY_GRADIENT_TOP_COLOR =
            "error_gradient_top_color";

    /** Field name for {@link #gradientBottomColor}. */
    private static final String PROPERTY_GRADIENT_BOTTOM_COLOR =
            "error_gradient_bottom_color";

    /** Counter for known top level properties read since the object started. */
    public int parsedFieldCount = 0;

    /**
     * Only string values are read for known names; a known name with a non-string value makes
     * nextString throw IllegalStateException.
     */
    @Override
    public void readItem(JsonReader in, String name) throws IOException {
        // Each known name, including the two that are read and dropped, adds one to
        // parsedFieldCount, so a repeated name is counted twice and the later value wins.
        if (PROPERTY_FOREGROUND_COLOR.equals(name)) {
            this.foregroundColor = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_BACKGROUND_COLOR.equals(name)) {
            this.backgroundColor = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_BACKGROUND_URI.equals(name)) {
            this.backgroundUri = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_ICON_URI.equals(name)) {
            // Read but not used.
            in.nextString();
            // The value is consumed so the reader moves past it, and it still counts as a parsed
            // field.
            parsedFieldCount++;
        } else if (PROPERTY_ERROR_TITLE.equals(name)) {
            this.errorTitle = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_ERROR_SUBTITLE.equals(name)) {
            this.errorSubtitle = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_HOMEPAGE_URI.equals(name)) {
            // Read but not used.
            in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_ERROR_SUBTITLE_FROM_CAMPAIGN.equals(name)) {
            this.errorFromCampaignSubtitle = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_ERROR_TITLE_FROM_CAMPAIGN.equals(name)) {
            this.errorFromCampaignTitle = in.nextString();
            parsedFieldCount++;
        } else if (PROPERTY_MASCOT_IMAGE_URI.equals(name)) {
            this.mascotImageUri = in.nextString();
            parsedFieldCount++;
        }else if (PROPERTY_BACKGROUND_MASCOT_URI.equals(name)) {
            this.errorImageUri = in.nextString();
            parsedFieldCount++;
        }else if (PROPERTY_TITLE_FOREGROUND_COLOR.equals(name)) {
            this.errorTitleForegroundColor = in.nextString();
            parsedFieldCount++;
        }else if (PROPERTY_SUBTITLE_FOREGROUND_COLOR.equals(name)) {
            this.errorSubtitleForegroundColor = in.nextString();
            parsedFieldCount++;
        }else if (PROPERTY_GRADIENT_TOP_COLOR.equals(name)) {
            this.gradientTopColor = in.nextString();
            parsedFieldCount++;
        }else if (PROPERTY_GRADIENT_BOTTOM_COLOR.equals(name)) {
            this.gradientBottomColor = in.nextString();
            parsedFieldCount++;
        }else {
            // Unknown names are skipped whole, nested objects and arrays included, and are not
            // counted.
            in.skipValue();
        }
    }

    /**
     * Resets the count at each object start, so it covers only the object being read.
     */
    @Override
    public void onObjectStart() {
        parsedFieldCount = 0;
    }
}
