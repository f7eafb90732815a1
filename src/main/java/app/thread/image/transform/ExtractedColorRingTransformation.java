/*
 * Chooses the ring color for each image from that image's own palette, then draws the same
 * circular ring as the parent class. Palette.from(...).generate() runs synchronously on the bitmap
 * being transformed. The chosen color is passed to the inherited drawRing, and the parent's
 * ringColor serves only as the fallback.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class ExtractedColorRingTransformation extends ColorRingTransformation {

    public ExtractedColorRingTransformation(Context context, int ringThickness) {
        super(context, ringThickness);
    }

    public ExtractedColorRingTransformation(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Prefer a vibrant color for the ring; otherwise pick a light or dark swatch depending on the
        // luminance of the dominant color. If no swatch is found use the default color.
        int defaultColor = this.ringColor;
        Palette palette = Palette.from(toTransform).generate();
        Palette.Swatch swatch = palette.getSwatchForTarget(Target.VIBRANT);
        if (swatch == null) {
            // A dominant color with luminance below 0.5 counts as dark, so a light swatch is
            // sought for contrast, while brighter images get a dark swatch. With no dominant color
            // the black default has luminance 0, so the light targets are tried.
            if (ColorUtils.calculateLuminance(palette.getDominantColor(Color.BLACK)) < 0.5) {
                swatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                if (swatch == null) {
                    swatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);
                }
            } else {
                swatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
                if (swatch == null) {
                    swatch = palette.getSwatchForTarget(Target.DARK_MUTED);
                }
            }
        }
        // Reached with a null swatch only when the vibrant target and both fallbacks of the chosen
        // brightness found nothing.
        int ringColor = swatch != null ? swatch.getRgb() : defaultColor;
        return drawRing(pool, toTransform, ringColor);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("ExtractedColorRingTransformation".getBytes());
    }
}
