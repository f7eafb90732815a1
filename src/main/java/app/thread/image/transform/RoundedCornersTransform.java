/*
 * Glide transformation that returns a same-size copy of a bitmap with a chosen set of corners
 * rounded to a fixed radius. It paints through a BitmapShader of the source, so each shape drawn
 * copies the source pixels under it and anything left undrawn stays transparent. For each corner
 * set, drawRoundRect shapes make the curves and plain rectangles fill the rest of the image. The
 * radius comes from a dimension resource, and corners defaults to ALL.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Draws rounded corners on a bitmap.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Both values are in pixels; every case sizes corner shapes by diameter and strips by
     * cornerRadius, so diameter must stay twice cornerRadius if either is reassigned.
     */
    public int cornerRadius;
    public int diameter;
    /**
     * Part of the disk cache key, so set it before the transformation is used.
     */
    public CornerType corners = CornerType.ALL;

    /**
     * Plain names round the named corners; OTHER_ names round every corner except the one named;
     * DIAGONAL_ names round the named corner and the one opposite it.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT,
        OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    public RoundedCornersTransform(Context context, int dimensionId) {
        // getDimensionPixelSize gives whole pixels, e.g. 8dp at density 2 gives 16, so diameter
        // becomes 32.
        cornerRadius = context.getResources().getDimensionPixelSize(dimensionId);
        diameter = cornerRadius * 2;
    }

    @Override public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is turned on so corners left undrawn are transparent rather than opaque.
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP only decides what lies beyond the source, and every shape drawn here stays inside
        // the source bounds.
        paint.setShader(new BitmapShader(toTransform,
            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF margin = new RectF(0, 0, width, height);

        switch (corners) {
            case TOP_LEFT:
                // A round rect on a diameter square is a full circle, and only its top-left
                // quarter shows as the corner because the two rectangles cover everything else.
                // With radius 8 on 100x60: circle (0,0,16,16), strip (0,8,8,60), body
                // (8,0,100,60).
                canvas.drawRoundRect(new RectF(0, 0, diameter, diameter),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0, cornerRadius, cornerRadius, margin.bottom), paint);
                canvas.drawRect(new RectF(cornerRadius, 0, margin.right, margin.bottom), paint);
                break;
            case TOP_RIGHT:
                // Mirror of TOP_LEFT: a circle at the top-right, a body up to x = right minus
                // radius, and a strip under the circle.
                canvas.drawRoundRect(new RectF(margin.right - diameter, 0, margin.right, diameter),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0, 0, margin.right - cornerRadius, margin.bottom), paint);
                canvas.drawRect(
                    new RectF(margin.right - cornerRadius, cornerRadius, margin.right,
                        margin.bottom), paint);
                break;
            case BOTTOM_LEFT:
                // Circle at the bottom-left; the first rectangle covers the left column above the
                // circle's centre, and the second covers everything from x = radius rightward.
                canvas.drawRoundRect(new RectF(0, margin.bottom - diameter, diameter, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(
                    new RectF(0, 0, diameter, margin.bottom - cornerRadius),
                    paint);
                canvas.drawRect(
                    new RectF(cornerRadius, 0, margin.right, margin.bottom),
                    paint);
                break;
            case BOTTOM_RIGHT:
                // Circle at the bottom-right; the body reaches x = right minus radius, and a strip
                // above the circle fills the rest of the right column.
                canvas.drawRoundRect(
                    new RectF(margin.right - diameter, margin.bottom - diameter, margin.right,
                        margin.bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0, 0, margin.right - cornerRadius, margin.bottom), paint);
                canvas.drawRect(
                    new RectF(margin.right - cornerRadius, 0, margin.right,
                        margin.bottom - cornerRadius),
                    paint);
                break;
            case LEFT:
                // A full-height round rect one diameter wide rounds both left corners, and the
                // rectangle covers from x = radius rightward; RIGHT, TOP and BOTTOM follow the
                // same pattern on their own sides.
                canvas.drawRoundRect(new RectF(0, 0, diameter, margin.bottom), cornerRadius,
                    cornerRadius,
                    paint);
                canvas.drawRect(new RectF(cornerRadius, 0, margin.right, margin.bottom), paint);
                break;
            case RIGHT:
                canvas.drawRoundRect(new RectF(margin.right - diameter, 0, margin.right,
                    margin.bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0, 0, margin.right - cornerRadius, margin.bottom), paint);
                break;
            case TOP:
                canvas.drawRoundRect(new RectF(0, 0, margin.right, diameter), cornerRadius,
                    cornerRadius,
                    paint);
                canvas.drawRect(new RectF(0, cornerRadius, margin.right, margin.bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRoundRect(
                    new RectF(0, margin.bottom - diameter, margin.right, margin.bottom), cornerRadius,
                    cornerRadius,
                    paint);
                canvas.drawRect(new RectF(0, 0, margin.right, margin.bottom - cornerRadius), paint);
                break;
            case OTHER_TOP_LEFT:
                // Round bands along the bottom and right edges round three corners, and the
                // rectangle fills the top-left block, which leaves that one corner square. The
                // other OTHER_ cases pair the two bands that meet at the corner opposite the named
                // one.
                canvas.drawRoundRect(
                    new RectF(0, margin.bottom - diameter, margin.right, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(
                    new RectF(margin.right - diameter, 0, margin.right, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(
                    new RectF(0, 0, margin.right - cornerRadius, margin.bottom - cornerRadius),
                    paint);
                break;
            case OTHER_TOP_RIGHT:
                canvas.drawRoundRect(new RectF(0, 0, diameter, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(
                    new RectF(0, margin.bottom - diameter, margin.right, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(
                    new RectF(cornerRadius, 0, margin.right, margin.bottom - cornerRadius),
                    paint);

                break;
            case OTHER_BOTTOM_LEFT:
                canvas.drawRoundRect(
                    new RectF(0, 0, margin.right, diameter),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(
                    new RectF(margin.right - diameter, 0, margin.right, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(
                    new RectF(0, cornerRadius, margin.right - cornerRadius, margin.bottom),
                    paint);

                break;
            case OTHER_BOTTOM_RIGHT:
                canvas.drawRoundRect(new RectF(0, 0, margin.right, diameter), cornerRadius,
                    cornerRadius, paint);
                canvas.drawRoundRect(new RectF(0, 0, diameter, margin.bottom), cornerRadius,
                    cornerRadius, paint);
                canvas.drawRect(new RectF(cornerRadius, cornerRadius, margin.right, margin.bottom),
                    paint);

                break;
            case DIAGONAL_FROM_TOP_LEFT:
                // Circles at the top-left and bottom-right corners, with two overlapping
                // rectangles for the body.
                canvas.drawRoundRect(new RectF(0, 0, diameter, diameter), cornerRadius,
                    cornerRadius, paint);
                canvas.drawRoundRect(
                    new RectF(margin.right - diameter, margin.bottom - diameter, margin.right,
                        margin.bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(
                    new RectF(0, cornerRadius, margin.right - diameter, margin.bottom), paint);
                canvas.drawRect(
                    new RectF(diameter, 0, margin.right, margin.bottom - cornerRadius), paint);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                // Circles at the top-right and bottom-left; the rectangles stop a radius short of
                // those corners, and the circles round them.
                canvas.drawRoundRect(
                    new RectF(margin.right - diameter, 0, margin.right, diameter),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(0, margin.bottom - diameter, diameter, margin.bottom),
                    cornerRadius, cornerRadius, paint);
                canvas.drawRect(
                    new RectF(0, 0, margin.right - cornerRadius, margin.bottom - cornerRadius),
                    paint);
                canvas.drawRect(new RectF(cornerRadius, cornerRadius, margin.right, margin.bottom),
                    paint);
                break;
            default:
                // Reached for ALL, which has no case of its own: one round rect over the whole
                // image rounds all four corners.
                canvas.drawRoundRect(margin, cornerRadius, cornerRadius, paint);
                break;
        }
        return bitmap;
    }

    /**
     * This fixed string goes into the digest together with cornerRadius, diameter and corners.
     */
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // corners is written by its enum name, so renaming a constant changes the key, and results
        // cached under the old name are no longer matched.
        messageDigest.update(("RoundedCornersTransform" + ":" + cornerRadius + ":" + diameter
            + ":" + corners).getBytes());
    }
}
