/*
 * Base for inline images backed by a PepperImage. It fixes a display size once at construction,
 * hands out one reusable Glide target bound to a TextView, and parcels the image, the url and the
 * computed size. Width comes from MarkupHelper.scaleToFit, while height is worked out here from
 * the same bounds. Because the size is parceled, a restored span keeps it without recomputing.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.TextView;

import com.pelnono.apps.android.api.object.PepperImage;

import app.image.target.SpannableTextTarget;
import app.richtext.MarkupHelper;
import app.ui.span.InlineImageProvider;
import com.bumptech.glide.request.target.Target;

public abstract class PepperImageLocationSpan extends ParcelableImageLocationSpan implements InlineImageProvider {

    public PepperImage image;

    public String url;

    /**
     * Created lazily by createTarget and never parceled, so a span restored from a Parcel starts
     * without one.
     */
    public SpannableTextTarget target;

    public final int width;

    public final int height;

    public PepperImageLocationSpan(PepperImage image, String url, int minWidth,
                                   int minHeight, int maxWidth, int maxHeight) {
        this.image = image;
        this.url = url;
        width = MarkupHelper.scaleToFit(image.width, image.height, minWidth, minHeight, maxWidth, maxHeight);
        // Derive the display height from the image's aspect ratio and the given bounds
        int resultWidth = this.image.width;
        int resultHeight = this.image.height;
        // For an oversized image, the outcome depends on its shape. If it is relatively wider than
        // the max box, height scales by maxWidth/width; otherwise height is capped at maxHeight.
        // E.g. in an 800x600 box, 2000x1000 gives 1000*800/2000 = 400, while 500x1000 gives 600.
        if (resultWidth > maxWidth || resultHeight > maxHeight) {
            float factor = (float) resultWidth / resultHeight;
            float imageFactor = (float) maxWidth / maxHeight;
            if (factor != imageFactor && factor > imageFactor) {
                resultHeight = (int) (((float) resultHeight * maxWidth) / resultWidth);
                // Keeps at least one pixel when a very wide image would truncate to 0.
                if (resultHeight < 1) {
                    resultHeight = 1;
                }
            } else {
                resultHeight = maxHeight;
            }
        } else if (resultWidth < minWidth) {
            if (resultHeight < minHeight) {
                float factor = (float) resultWidth / resultHeight;
                float imageFactor = (float) minWidth / minHeight;
                if (factor != imageFactor && factor > imageFactor) {
                    resultHeight = (int) (((float) resultHeight * minWidth) / resultWidth);
                    if (resultHeight < 1) {
                        resultHeight = 1;
                    }
                } else {
                    resultHeight = minHeight;
                }
            }
        }
        height = resultHeight;
    }

    @Override
    public Target<Bitmap> createTarget(TextView target) {
        // The first TextView wins: later calls return the cached target even when given a
        // different view.
        if (this.target == null) {
            this.target = new SpannableTextTarget(target, this, false);
        }
        return this.target;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getText() {
        return image.url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below.
        dest.writeParcelable(image, flags);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public PepperImageLocationSpan(Parcel in) {
        image = in.readParcelable(PepperImage.class.getClassLoader());
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public boolean isGif() {
        return false;
    }
}
