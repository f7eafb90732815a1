/*
 * Image view that draws an extra foreground drawable over its image, placed by a gravity inside
 * either the whole view or its padded area. The ForegroundImageView styleable supplies the
 * drawable, the gravity and the full-bounds flag at construction. setForeground, size changes and
 * changed layouts set needsBoundsUpdate, and draw then recomputes the foreground bounds before
 * painting. Hotspot and state changes reach the foreground only while the view is clickable.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;

import com.preisjaeger.R;

public class ForegroundImageView extends AppCompatImageView {

    public Drawable foreground;
    public final Rect foregroundBounds = new Rect();
    public final Rect containerBounds = new Rect();
    /**
     * FILL makes the foreground cover the whole container.
     */
    public int gravity = Gravity.FILL;
    /**
     * True uses the whole view as the container; false uses the view inset by its padding.
     */
    public boolean fullBounds = true;
    /**
     * Set by setForeground, onSizeChanged and onLayout when the layout changed; cleared by draw
     * once the bounds are recomputed.
     */
    public boolean needsBoundsUpdate = false;

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the styled attributes are skipped and the defaults stay.
        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ForegroundImageView,
            defStyleAttr,
            0
        );
        // Assigned directly, so the START/TOP filling done in setForegroundGravity is not applied
        // to a gravity read from attributes.
        gravity = array.getInt(1, gravity);
        Drawable targetForeground = array.getDrawable(0);
        if (targetForeground != null) {
            // Goes through setForeground so the callback, drawable state and draw flag get set up.
            this.setForeground(targetForeground);
        }
        fullBounds = array.getBoolean(2, true);
        array.recycle();
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // A view that is not clickable does not pass hotspot or pressed state on to its
        // foreground.
        if (!isClickable()) {
            return;
        }

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (!isClickable()) {
            return;
        }

        final Drawable foreground = this.foreground;
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public int getForegroundGravity() {
        return gravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps an update that is still pending from an earlier call even when this layout
        // is unchanged.
        needsBoundsUpdate |= changed;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsBoundsUpdate = true;
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its callback's invalidateDrawable redraw this view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void draw(Canvas canvas) {
        // The image is drawn first so the foreground ends up on top of it.
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            // Bounds are only recomputed when flagged; other frames reuse the last ones.
            if (needsBoundsUpdate) {
                needsBoundsUpdate = false;
                final Rect container = this.containerBounds;
                final Rect bounds = this.foregroundBounds;
                // Size comes from the view's edges; for example, left 10 and right 110 give a
                // width of 100.
                final int width = getRight() - getLeft();
                final int height = getBottom() - getTop();

                if (fullBounds) {
                    container.set(0, 0, width, height);
                } else {
                    container.set(
                        getPaddingLeft(),
                        getPaddingTop(),
                        width - getPaddingRight(),
                        height - getPaddingBottom()
                    );
                }
                // With FILL the bounds take the whole container: a 100x80 view gives 0,0,100,80,
                // or 8,8,92,72 when fullBounds is false and every padding is 8.
                Gravity.apply(
                    gravity,
                    foreground.getIntrinsicWidth(),
                    foreground.getIntrinsicHeight(),
                    container,
                    bounds
                );
                foreground.setBounds(bounds);
            }
            foreground.draw(canvas);
        }
    }

    @Override
    public void setForeground(Drawable targetForeground) {
        final Drawable oldForeground = this.foreground;
        // Passing the drawable that is already set does nothing.
        if (oldForeground != targetForeground) {
            if (oldForeground != null) {
                // Detaches the old drawable so it no longer invalidates this view or schedules
                // through it.
                oldForeground.setCallback(null);
                unscheduleDrawable(foreground);
            }
            foreground = targetForeground;
            needsBoundsUpdate = true;
            if (targetForeground != null) {
                // Drawing is turned on so draw runs for the foreground, and it is turned off again
                // when the foreground is cleared.
                setWillNotDraw(false);
                targetForeground.setCallback(this);
                if (targetForeground.isStateful()) {
                    targetForeground.setState(getDrawableState());
                }
                if (gravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    targetForeground.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (this.gravity != gravity) {
            // A gravity without a horizontal or vertical part gets START or TOP; for example,
            // CENTER_VERTICAL becomes CENTER_VERTICAL|START.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            if (this.gravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }
            requestLayout();
        }
    }
}
