/*
 * Tints a bitmap with a single color, resolved from a color resource, as a Glide bitmap
 * transformation. transform draws the input into a fresh pooled bitmap of the same size through a
 * color filter, and the disk cache key includes that color.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ColorFilterTransformation extends BitmapTransformation {

    public final int color;

    public ColorFilterTransformation(Context context, int colorRes) {
        // Resolved once at construction and stored as a color value, not a resource id.
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int color = this.color;

        // The output matches the input's dimensions; outWidth and outHeight are not used.
        Bitmap output = pool.get(
                toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // SRC_ATOP composites the color over each pixel while keeping that pixel's alpha, so
        // transparent areas stay transparent and an opaque filter color replaces every visible
        // pixel.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0F, 0F, canvas.getWidth(), canvas.getHeight(), paint);

        // Detaches the canvas from the output before the bitmap is returned to Glide.
        canvas.setBitmap(null);
        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The color is part of the key, so differently colored instances do not share a disk
        // cache entry.
        messageDigest.update(("ColorFilterTransformati" + color).getBytes());
    }
}
