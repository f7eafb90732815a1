/*
 * Crops a bitmap into a circle on a white disc and surrounds it with a colored ring. The output is
 * larger than the input by the ring thickness on every side. transform uses the color resolved at
 * construction. drawRing takes the color as an argument, so a subclass can supply its own, as
 * ExtractedColorRingTransformation does.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.preisjaeger.R;

import java.security.MessageDigest;

public class ColorRingTransformation extends BitmapTransformation {

    public final int ringThickness;
    public final int ringColor;

    public ColorRingTransformation(Context context) {
        // Thickness in pixels from a dimension resource; the other constructor takes a pixel value
        // directly.
        this.ringThickness = context.getResources().getDimensionPixelSize(R.dimen.image_ring_thickness);
        this.ringColor = ContextCompat.getColor(context, R.color.image_ring);
    }

    public ColorRingTransformation(Context context, int ringThickness) {
        this.ringThickness = ringThickness;
        this.ringColor = ContextCompat.getColor(context, R.color.image_ring);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return drawRing(pool, toTransform, ringColor);
    }

    public Bitmap drawRing(BitmapPool pool, Bitmap toTransform, int ringColor) {
        int ringThickness = this.ringThickness;

        int newWidth = toTransform.getWidth() + ringThickness * 2;
        int newHeight = toTransform.getHeight() + ringThickness * 2;

        Bitmap output = pool.get(
                newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Both the circle center and the outer radius come from the shorter side, so a non-square
        // input gets a circle anchored at the top-left corner.
        int radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2;

        // Draw background circle
        Paint paintBackground = new Paint();
        paintBackground.setColor(Color.WHITE);
        paintBackground.setStyle(Paint.Style.FILL);
        // The white disc sits under the image, so transparent image pixels show white. Worked
        // example: a 100x100 input with thickness 4 gives a 108x108 output, a radius of 54 and
        // discs of radius 51.
        canvas.drawCircle(radius, radius, radius - ringThickness + 1, paintBackground);

        // Draw image in circle
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the image by the thickness so it starts inside the ring rather than at the canvas
        // corner.
        matrix.postTranslate(ringThickness, ringThickness);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius, radius, radius - ringThickness + 1, paint);

        // Draw ring
        Paint paintRing = new Paint();
        paintRing.setAntiAlias(true);
        paintRing.setStyle(Paint.Style.STROKE);
        paintRing.setStrokeWidth(ringThickness);
        paintRing.setColor(ringColor);
        // A stroke is centered on its path, so centering at radius - thickness / 2 makes the ring
        // span from radius - thickness to radius. In the example it covers 50 to 54, and the discs
        // of radius 51 reach one pixel under it, so no gap shows between image and ring.
        canvas.drawCircle(radius, radius, radius - ringThickness / 2, paintRing);

        canvas.setBitmap(null);
        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("ColorRingTransformation".getBytes());
    }
}
