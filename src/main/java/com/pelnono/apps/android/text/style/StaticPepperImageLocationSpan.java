/*
 * Inline span for a still image described by a PepperImage. It shares sizing, the Glide target and
 * parceling with PepperImageLocationSpan, and adds its own placeholder and error drawables and its
 * markup. The markup is a single self-closing img tag whose attributes come from the image fields.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperImage;
import com.preisjaeger.R;

import app.richtext.MarkupHelper;

public class StaticPepperImageLocationSpan extends PepperImageLocationSpan {

    public static final Parcelable.Creator<StaticPepperImageLocationSpan> CREATOR = new Parcelable.Creator<StaticPepperImageLocationSpan>() {
        public StaticPepperImageLocationSpan createFromParcel(Parcel in) {
            return new StaticPepperImageLocationSpan(in);
        }

        public StaticPepperImageLocationSpan[] newArray(int size) {
            return new StaticPepperImageLocationSpan[size];
        }
    };

    public StaticPepperImageLocationSpan(PepperImage image, String url, int minWidth, int minHeight, int maxWidth,
                                         int maxHeight) {
        super(image, url, minWidth, minHeight, maxWidth, maxHeight);
    }

    @Override
    public void appendTo(StringBuilder out) {
        // Empties the builder first, so afterwards it holds only this tag.
        out.setLength(0);

        out.append("<img");
        out.append(MarkupHelper.SPACE);
        // src takes the image url and data-high-res-url takes previewUrl. The width and height
        // written are the image's own values, not the display size computed by the base class.
        out.append("src=\"")
                .append(image.url)
                .append("\"");

        out.append(MarkupHelper.SPACE)
                .append("data-high-res-url=\"")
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

        // Skipped when altText is null or empty; otherwise altText fills the data-alignment
        // attribute.
        if (!TextUtils.isEmpty(image.altText)) {
            out.append(MarkupHelper.SPACE)
                    .append("data-alignment=\"")
                    .append(image.altText)
                    .append("\"");
        }

        out.append("/>");
    }

    @Override
    public int getErrorResId() {
        return R.drawable.ic_placeholder_image_error_48dp;
    }

    @Override
    public int getPlaceholderResId() {
        return R.drawable.ic_placeholder_image_48dp;
    }

    /**
     * Reads image, url, width and height through the base class, in the order writeToParcel wrote
     * them.
     */
    public StaticPepperImageLocationSpan(Parcel in) {
        super(in);
    }
}
