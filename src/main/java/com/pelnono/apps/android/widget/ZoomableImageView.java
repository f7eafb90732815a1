/*
 * Shows a drawable fitted and centred in the view, and lets the user pinch-zoom it between 1x and
 * 4x, drag it and fling it, all by editing one shared Matrix that is pushed to the view as its
 * image matrix. onTouchEvent passes each event first to a ScaleGestureDetector (ScaleListener) and
 * then to a GestureDetector (FlingListener), and handles dragging itself; touchMode records which
 * gesture currently owns the matrix. fitImage sets the base scale and the unzoomed display size,
 * and every drag, scale and fling step changes the matrix and then calls fixTranslation to keep
 * the content in bounds. FlingRunnable moves an OverScroller forward one animation frame at a
 * time. onMeasure must record the view size before fitting gives a useful result.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {

    public ZoomableImageView(Context context) {
        super(context);
        initGestures(context);
    }

    /**
     * Position of the previous move that was applied; each drag delta is measured from it.
     */
    public final PointF lastTouch = new PointF();
    public final PointF startTouch = new PointF();
    // 0 = none, 1 = drag, 2 = zoom, 3 = fling
    public int touchMode = 0;
    /**
     * Last nonzero measured size, so onMeasure refits only when the size really changes.
     */
    public int lastMeasuredWidth;
    public int lastMeasuredHeight;
    /**
     * Size of the fitted image at zoom 1, set by fitImage; multiplying by zoomScale gives the
     * current content size.
     */
    public float displayWidth;
    public float displayHeight;
    /**
     * Zoom relative to the fitted size; ScaleListener.onScale keeps it within [1, 4].
     */
    public float zoomScale = 1f;
    public int viewWidth;
    public int viewHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public Matrix matrix;
    /**
     * Scratch array for Matrix.getValues. It is null until initGestures runs, and setImageDrawable
     * uses that to tell when it is being called from the base constructor.
     */
    public float[] matrixValues;
    /**
     * The current fling, kept so that a touch or a new fling can cancel it.
     */
    public FlingRunnable flingRunnable;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }


    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestures(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initGestures(context);
    }

    /**
     * Builds a fresh matrix that scales the drawable uniformly to fit and centres it. Example: a
     * 1080x1920 view and a 2000x1000 image give scaleX 0.54 and scaleY 1.92, so the scale is 0.54
     * and the image shows as 1080x540, moved down 690. A null or zero-sized drawable returns
     * before the matrix is applied, and the display size is left unchanged.
     */
    public final void fitImage() {
        zoomScale = 1f;

        matrix = new Matrix();

        Drawable d = getDrawable();

        if (d == null || d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0) {
            return;
        }

        int imageWidth = d.getIntrinsicWidth();
        int imageHeight = d.getIntrinsicHeight();
        float scaleX = (float) viewWidth / (float) imageWidth;
        float scaleY = (float) viewHeight / (float) imageHeight;
        float scale = Math.min(scaleX, scaleY);

        matrix.setScale(scale, scale);

        float redundantYSpace = (float) viewHeight - (scale * (float) imageHeight);
        float redundantXSpace = (float) viewWidth - (scale * (float) imageWidth);
        float bottomMargin = redundantYSpace / 2f;
        float topMargin = redundantYSpace / 2f;
        float rightMargin = redundantXSpace / 2f;
        float leftMargin = redundantXSpace / 2f;
        matrix.postTranslate(rightMargin, bottomMargin);

        // The two margins add up to the spare space, so this works out to scale * imageWidth.
        displayWidth = (float) viewWidth - (leftMargin + rightMargin);
        displayHeight = (float) viewHeight - (topMargin + bottomMargin);

        setImageMatrix(matrix);
    }

    /**
     * Stops movement along an axis where the zoomed content fits inside the view, so that axis
     * stays centred and only overflowing axes pan.
     */
    public final float axisDelta(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /**
     * At zoom 1 this refits the image, which throws away any translation. It then shifts the
     * matrix back into the range that boundsCorrection allows. It does not push the matrix to the
     * view; callers call setImageMatrix.
     */
    public final void fixTranslation() {
        if (zoomScale == 1f) {
            fitImage();
        }

        matrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float xCorrection = boundsCorrection(transX, (float) viewWidth, displayWidth * zoomScale);
        float yCorrection = boundsCorrection(transY, (float) viewHeight, displayHeight * zoomScale);

        if (xCorrection != 0 || yCorrection != 0) {
            matrix.postTranslate(xCorrection, yCorrection);
        }
    }

    /**
     * Returns the shift that brings trans into range. Content that fits must stay inside [0, view
     * - content]; larger content must stay in [view - content, 0], so no gap opens at its edges.
     * Example: view 1080, content 2160 and trans -1200 give a minimum of -1080, so the correction
     * is +120.
     */
    public float boundsCorrection(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans) {
            return -trans + minTrans;
        }

        if (trans > maxTrans) {
            return -trans + maxTrans;
        }

        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec sizes rather than the dimension measured by super.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        boolean hasDimensionChanged = (lastMeasuredWidth != viewWidth || lastMeasuredHeight != viewHeight);

        // A zero size is skipped, because fitting into it would give a zero scale and a zero
        // display size.
        if (hasDimensionChanged && viewWidth != 0 && viewHeight != 0) {
            lastMeasuredHeight = viewHeight;
            lastMeasuredWidth = viewWidth;

            if (zoomScale == 1f) {
                fitImage();
            }

            fixTranslation();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A layout's image is set by the base constructor before this view's fields exist; the
        // first measure fits it.
        if (matrixValues == null) {
            return;
        }
        // fitImage also resets zoomScale to 1, so a new drawable always starts unzoomed.
        fitImage();
        fixTranslation();
    }

    /**
     * Must run before any touch or drawable change, since it creates the detectors, the matrix and
     * the scratch array. The MATRIX scale type makes the view use the image matrix.
     */
    public final void initGestures(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        matrix = new Matrix();
        matrixValues = new float[9];
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /**
     * While a fling is running, an event only cancels it and then falls through to drag handling,
     * so an ACTION_DOWN starts a drag. Otherwise the scale detector sees the event first, and
     * during a scale the event stops there. A fling detected by the gesture detector also stops
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchMode == 3 && flingRunnable != null) {
            flingRunnable.cancelFling();
            touchMode = 0;
        }
        else {
            scaleDetector.onTouchEvent(event);

            if (touchMode == 2) {
                setImageMatrix(matrix);
                invalidate();
                return true;
            }

            gestureDetector.onTouchEvent(event);

            if (touchMode == 3) {
                return true;
            }

        }

        PointF currentTouch = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(currentTouch);
                startTouch.set(lastTouch);
                touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no drag in progress, such as after a scale ends or a fling is
                // cancelled, starts a drag here, so the first delta is zero rather than a jump
                // from an old point.
                if (touchMode == 0) {
                    lastTouch.set(currentTouch);
                    startTouch.set(lastTouch);
                    touchMode = 1;
                }

                if (touchMode == 1) {
                    float deltaX = currentTouch.x - lastTouch.x;
                    float deltaY = currentTouch.y - lastTouch.y;

                    float deltaXAxis = axisDelta(deltaX, viewWidth, displayWidth * zoomScale);
                    float deltaYAxis = axisDelta(deltaY, viewHeight, displayHeight * zoomScale);

                    matrix.postTranslate(deltaXAxis, deltaYAxis);
                    fixTranslation();
                    lastTouch.set(currentTouch.x, currentTouch.y);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any pointer ends the drag.
                touchMode = 0;
                break;
        }

        setImageMatrix(matrix);
        invalidate();

        return true;
    }

    /**
     * Turns a detected fling into a FlingRunnable. It cancels any running fling first, then starts
     * the new one on the next animation frame.
     */
    public static class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public final ZoomableImageView view;

        public FlingListener(ZoomableImageView view) {
            this.view = view;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            this.view.touchMode = 3;

            if (view.flingRunnable != null) {
                view.flingRunnable.cancelFling();
            }

            view.flingRunnable = new FlingRunnable(this.view, (int) velocityX, (int) velocityY);

            view.postOnAnimation(view.flingRunnable);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Flings the matrix translation. The constructor starts the scroller from the current
     * translation, limited to [view size - content size, 0] on each axis. Each frame then applies
     * the scroller's movement since the last applied position. Example: view 1080, displayWidth
     * 1080 and zoom 2 give minX -1080 and maxX 0.
     */
    public static class FlingRunnable implements Runnable {
        public OverScroller scroller;
        public final ZoomableImageView view;
        /**
         * Scroller position that was last applied to the matrix.
         */
        public int lastX;
        public int lastY;

        public FlingRunnable(ZoomableImageView view, int velocityX, int velocityY) {
            this.view = view;
            this.view.touchMode = 3;
            scroller = new OverScroller(this.view.getContext());

            view.matrix.getValues(view.matrixValues);

            int startX = (int) view.matrixValues[Matrix.MTRANS_X];
            int startY = (int) view.matrixValues[Matrix.MTRANS_Y];
            int minX = view.viewWidth - (int) (view.displayWidth * view.zoomScale);
            int minY = view.viewHeight - (int) (view.displayHeight * view.zoomScale);
            int maxX = 0;
            int maxY = 0;

            String.format("overscroll start = %d %d - velocity = %d %d - min %d %d - max = %d %d", startX, startY, velocityX, velocityY, minX, minY, maxX, maxY);

            lastX = startX;
            lastY = startY;

            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void run() {
            if (scroller == null) {
                view.touchMode = 0;
                return;
            }

            if (scroller.isFinished()) {
                scroller = null;
                // Resets the mode only if it is still fling, so a drag or scale that started in
                // the meantime is kept.
                if (view.touchMode == 3) {
                    view.touchMode = 0;
                }
                return;
            }

            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();

                int offsetX = newX - lastX;
                int offsetY = newY - lastY;

                int axisDeltaX = (int) view.axisDelta(offsetX, view.viewWidth, view.displayWidth * view.zoomScale);
                int axisDeltaY = (int) view.axisDelta(offsetY, view.viewHeight, view.displayHeight * view.zoomScale);

                // Zero on both axes means the content fits or the scroller did not move this
                // frame, so the fling is stopped; the next frame sees it finished and clears it.
                if (axisDeltaX != 0 || axisDeltaY != 0) {
                    lastX = newX;
                    lastY = newY;

                    view.matrix.postTranslate(axisDeltaX, axisDeltaY);
                    view.fixTranslation();
                    view.setImageMatrix(view.matrix);

                }
                else {
                    scroller.forceFinished(true);
                }

                // Reposts even after forceFinished, so that the next run clears the scroller and
                // the mode.
                view.postOnAnimation(this);
            }
        }

        /**
         * Forces the scroller to finish and posts one more frame, so run clears the scroller and
         * the mode.
         */
        void cancelFling() {
            if (scroller != null) {
                scroller.forceFinished(true);
                view.postOnAnimation(this);
            }
        }
    }

    public static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final ZoomableImageView view;

        public ScaleListener(ZoomableImageView view) {
            this.view = view;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            view.touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origZoomScale = view.zoomScale;
            // Clamps the zoom and reduces the factor so the matrix lands exactly on the limit.
            // Example: zoom 3.5 with factor 1.5 gives 5.25, which is clamped to 4 with factor 4 /
            // 3.5 ≈ 1.143.
            view.zoomScale *= scaleFactor;

            if (view.zoomScale > 4f) {
                view.zoomScale = 4f;
                scaleFactor = 4f / origZoomScale;
            } else if (view.zoomScale < 1f) {
                view.zoomScale = 1f;
                scaleFactor = 1f / origZoomScale;
            }

            // While either dimension still fits, scaling about the view centre keeps the image
            // centred; once both overflow, it scales about the fingers.
            if ((view.displayWidth * view.zoomScale <= view.viewWidth || view.displayHeight * view.zoomScale <= view.viewHeight)) {
                view.matrix.postScale(scaleFactor, scaleFactor, view.viewWidth / 2, view.viewHeight / 2);
            } else {
                view.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            view.fixTranslation();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Resetting to none lets the next move start a fresh drag instead of jumping.
            view.touchMode = 0;
        }
    }
}
