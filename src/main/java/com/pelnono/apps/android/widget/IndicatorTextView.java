/*
 * Text view that paints a small white filled circle, centered horizontally below the text
 * baseline, while the indicator flag is on. onSizeChanged caches the circle's center, onDraw
 * paints it after the text, and setIndicatorVisible toggles it and redraws.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * IndicatorTextView is a TextView that can display a little dot below the center of its text.
 */
public class IndicatorTextView extends AppCompatTextView {

    public boolean    indicatorVisible;
    public final float indicatorMargin;
    public final float indicatorRadius;
    public float centerX;
    public float centerY;

    public final Paint indicatorPaint;

    public IndicatorTextView(final Context context) {
        this(context, null);
    }

    public IndicatorTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorTextView(final Context context, final AttributeSet attrs,
                             final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.indicatorVisible = false;

        // Margin and radius are both 2dp converted to pixels; for example, density 3 gives 6px.
        this.indicatorMargin = 2f * this.getResources().getDisplayMetrics().density;
        this.indicatorRadius = this.indicatorMargin;

        this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.indicatorPaint.setColor(Color.WHITE);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final float baseline = this.getBaseline();
        this.centerX = this.getWidth() / 2f;
        // The center is halfway between the baseline and the bottom, less the margin: height 60,
        // baseline 40 and margin 6 give (60-40-6)/2+40 = 47.
        this.centerY = (this.getHeight() - baseline - this.indicatorMargin) / 2f + baseline;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The dot is painted after the text so it sits over it.
        super.onDraw(canvas);

        if (this.indicatorVisible) {
            canvas.drawCircle(this.centerX, this.centerY, this.indicatorRadius, this.indicatorPaint);
        }
    }

    /**
     * Controls whether the dot is visible.
     *
     * @param indicatorVisible whether the dot is visible
     */
    public void setIndicatorVisible(final boolean indicatorVisible) {
        // Invalidates only when the value actually changes.
        if (this.indicatorVisible != indicatorVisible) {
            this.indicatorVisible = indicatorVisible;

            this.invalidate();
        }
    }
}
