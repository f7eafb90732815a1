/*
 * Inline span for an animated GIF described by a PepperImage, built on PepperImageLocationSpan,
 * which computes its display size and supplies the Glide target. It differs from the static
 * variant in three ways: it reports itself as a GIF, it uses GIF placeholder and error drawables,
 * and its markup wraps the img tag in two div elements. The outer div carries an empty
 * data-animated-gif attribute.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperImage;
import com.preisjaeger.R;

import app.richtext.MarkupHelper;

public class GifPepperImageLocationSpan extends PepperImageLocationSpan {

    public static final Parcelable.Creator<GifPepperImageLocationSpan> CREATOR = new Parcelable.Creator<GifPepperImageLocationSpan>() {
        public GifPepperImageLocationSpan createFromParcel(Parcel in) {
            return new GifPepperImageLocationSpan(in);
        }

        public GifPepperImageLocationSpan[] newArray(int size) {
            return new GifPepperImageLocationSpan[size];
        }
    };

    public GifPepperImageLocationSpan(PepperImage image, String url, int minWidth, int minHeight, int maxWidth,
                                      int maxHeight) {
        super(image, url, minWidth, minHeight, maxWidth, maxHeight);
    }

    /**
     * Always true here, whereas the base class returns false, so only GIF spans report themselves
     * as GIFs.
     */
    @Override
    public boolean isGif() {
        return true;
    }

    @Override
    public void appendTo(StringBuilder out) {
        // Appends to whatever the builder already holds without clearing it. Writes an outer
        // flagged div, then MarkupHelper.QUOTE_PREFIX, an inner div, and a self-closing img tag.
        // The img attribute values come straight from the PepperImage fields; width and height are
        // the image's own values, not the computed display size.
        out.append("<div");
        out.append(MarkupHelper.SPACE)
                .append("data-animated-gif=\"")
                .append("\"");
        out.append(MarkupHelper.QUOTE_PREFIX)
                .append("<div>")
                .append("<img");
        out.append(MarkupHelper.SPACE)
                .append("src=\"")
                .append(image.url)
                .append("\"");
        out.append(MarkupHelper.SPACE)
                .append("data-animated-url=\"")
                .append(image.previewUrl)
                .append("\"");
        out.append(MarkupHelper.SPACE)
                .append("data-width=\"")
                .append(String.valueOf(image.width))
                .append("\"");
        out.append(MarkupHelper.SPACE)
                .append("data-height=\"")
                .append(String.valueOf(image.height))
                .append("\"");

        out.append(MarkupHelper.SPACE)
                .append("data-image=\"")
                .append(image.thumbnailUrl)
                .append("\"");

        // TextUtils.isEmpty is true for both null and "", so in either case the data-alignment
        // attribute, which is filled from altText, is left out entirely.
        if (!TextUtils.isEmpty(image.altText)) {
            out.append(MarkupHelper.SPACE)
                    .append("data-alignment=\"");
            out.append(image.altText)
                    .append("\"");
        }

        out.append("/>")
                .append("</div>")
                .append("</div>");
    }

    @Override
    public int getErrorResId() {
        return R.drawable.ic_placeholder_gif_error_48dp;
    }

    @Override
    public int getPlaceholderResId() {
        return R.drawable.ic_placeholder_gif_48dp;
    }

    /**
     * Restores through PepperImageLocationSpan, which reads image, url, width and height in the
     * order its writeToParcel wrote them.
     */
    public GifPepperImageLocationSpan(Parcel in) {
        super(in);
    }
}
