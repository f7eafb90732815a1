package app.thread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Drawing helpers for the thread image transformations.
 */
public class DrawableUtils {

    /**
     * Draws the drawables, in order and within the bounds each one already has, onto the bitmap
     * itself.
     */
    public static void drawOnBitmap(Bitmap bitmap, Drawable[] drawables) {
        // The bitmap must be mutable; Canvas throws for an immutable one.
        final Canvas canvas = new Canvas(bitmap);
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
        // Detaches the bitmap from the canvas; the drawing stays in the bitmap.
        canvas.setBitmap(null);
    }
}
