package app.ui.placeholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Rounded shape shown in place of content that is still loading. An animated placeholder runs a
 * band of the end colour across the start colour as its progress goes from 0 to 1.
 */
public class PlaceholderDrawable extends Drawable {
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int startColor;
    public int endColor;
    public float cornerRadius;
    public boolean animated;
    /**
     * Widest the shape is drawn, in pixels; 0 means the full bounds.
     */
    public int maxWidth;
    /**
     * Set by the animator, from 0 to 1.
     */
    public float progress;

    public PlaceholderDrawable(Context context) {
        this.context = context;
    }

    /**
     * Takes a colour resource id, not a colour.
     */
    public void setStartColor(int colorRes) {
        startColor = context.getColor(colorRes);
        invalidateSelf();
    }

    public void setEndColor(int colorRes) {
        endColor = context.getColor(colorRes);
        invalidateSelf();
    }

    public void setCornerRadius(int dimenRes) {
        cornerRadius = context.getResources().getDimension(dimenRes);
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // E.g. bounds 300 px wide: maxWidth 200 draws 200, maxWidth 0 or 400 draws 300.
        final int width = maxWidth > 0 ? Math.min(maxWidth, bounds.width()) : bounds.width();
        rect.set(bounds.left, bounds.top, bounds.left + width, bounds.bottom);
        // With zero width there is no band to run, so a plain fill is drawn.
        if (animated && width > 0) {
            // The band is as wide as the shape and starts one width to the left of it.
            final float offset = bounds.left - width + 2 * width * progress;
            paint.setShader(new LinearGradient(offset, 0, offset + width, 0,
                    new int[] {startColor, endColor, startColor}, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(startColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and a narrower width leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
