package com.pelnono.apps.android.widget;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.error.ErrorHandler;
import app.di.factory.AppUtils;

import com.pelnono.apps.android.api.exception.NullBitmapException;
import com.preisjaeger.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Badge for the activity & message bell icon
 */
public class PepperActivityAndMessageCountView extends View {

    /**
     * Left shift of the bell, in dp, when a count chip is shown.
     */
    public static final int   LEFT_EMPTY_ICON_OFFSET_DIPS = 3;
    public static final int   COUNT_ZERO                  = 0;

    public final Paint  mTextPaint;
    public final Paint  mOuterCirclePaint;
    public final Paint  mInnerCirclePaint;
    public       Paint  mClearPaint;
    public       VectorDrawableCompat mVectorDrawableIcon;
    public       int    mCount;
    public       Canvas mCanvasOverlay;
    public       Bitmap mBitmapOverlay;
    public       int  mLeftEmptyIcon;
    public       int  mTopEmptyIcon;
    public       boolean mNullBitmapReportDone = false;
    public       int   mLeftEmptyIconOffset;
    public final Rect  mRectText;

    public PepperActivityAndMessageCountView(final Context context) {
        this(context, null);
    }

    public PepperActivityAndMessageCountView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PepperActivityAndMessageCountView(final Context context,
                                             final AttributeSet attrs,
                                             final int defStyle) {
        super(context, attrs, defStyle);
        mCount = COUNT_ZERO;
        final Resources resources = getResources();

        setLayoutParams(
            new ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.notification_bell_width),
                resources.getDimensionPixelSize(R.dimen.notification_bell_height)
            )
        );

        // The cast truncates: 3dp at density 1.5 gives 4.5, stored as 4px.
        mLeftEmptyIconOffset = (int)(LEFT_EMPTY_ICON_OFFSET_DIPS *
                                     resources.getDisplayMetrics().density);

        mClearPaint = new Paint();
        // CLEAR wipes the overlay to full transparency before each redraw, so an old count does
        // not remain.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(
            ContextCompat.getColor(context, R.color.notification_bell_chip_text_color)
        );
        mTextPaint.setStrokeWidth(1.3f);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextSize(
            resources.getDimensionPixelSize(R.dimen.notification_bell_chip_text_size)
        );
        // SRC_IN draws text only where the overlay already has pixels, so the digits stay inside
        // the chip circle drawn just before them.
        mTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        mOuterCirclePaint = new Paint(mTextPaint);
        mOuterCirclePaint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a transparent colour writes zero alpha inside the circle, which erases the
        // bell around the chip.
        mOuterCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerCirclePaint.setColor(
            context.getColor(R.color.notification_bell_chip_background_color)
        );
        mInnerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mVectorDrawableIcon = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_pepper_activities_24dp,
            null
        );

        mRectText = new Rect();
        setBackgroundResource(R.drawable.oval_ripple_40dp);
    }

    /**
     * Redraws the whole overlay bitmap. Needs mCanvasOverlay, which exists only after
     * onSizeChanged has run with a new size.
     */
    private void updateOverlay() {
        // clear everything on the overlay
        mCanvasOverlay.drawRect(
            0,
            0,
            mCanvasOverlay.getWidth(),
            mCanvasOverlay.getHeight(),
            mClearPaint
        );

        // update bell
        if (mCount == COUNT_ZERO) {
            // empty bell icon when count is zero
            mVectorDrawableIcon.setBounds(
                mLeftEmptyIcon,
                mTopEmptyIcon,
                mLeftEmptyIcon + mVectorDrawableIcon.getIntrinsicWidth(),
                mTopEmptyIcon + mVectorDrawableIcon.getIntrinsicHeight()
            );
            mVectorDrawableIcon.draw(mCanvasOverlay);
        } else {
            // bell icon when count is other than zero
            final String count = mCount < 10 ? String.valueOf(mCount) : "+";

            // The bell moves left by the offset to make room for the chip.
            mVectorDrawableIcon.setBounds(
                mLeftEmptyIcon - mLeftEmptyIconOffset,
                mTopEmptyIcon,
                mLeftEmptyIcon - mLeftEmptyIconOffset + mVectorDrawableIcon.getIntrinsicWidth(),
                mTopEmptyIcon + mVectorDrawableIcon.getIntrinsicHeight()
            );
            mVectorDrawableIcon.draw(mCanvasOverlay);

            // Example: with width 40, mRectText spans x 20 to 30, so the chip radius is 5 and the
            // erased ring radius is 6.
            final float textX = mRectText.exactCenterX();
            // The text baseline is moved down by half of -(ascent+descent), which centres the
            // glyphs on textY because ascent is negative.
            final float textY = mRectText.exactCenterY();
            final float textWidth = mRectText.width();

            // transparent outer circle to erase parts of the bell icon
            mCanvasOverlay.drawCircle(
                textX,
                textY,
                0.6f * textWidth,
                mOuterCirclePaint
            );

            // inner circle as background for the message count chip
            mCanvasOverlay.drawCircle(
                textX,
                textY,
                0.5f * textWidth,
                mInnerCirclePaint
            );

            // message count
            mCanvasOverlay.drawText(
                count,
                textX - 0.5f * mTextPaint.measureText(count),
                textY - (mTextPaint.descent() + mTextPaint.ascent()) * 0.5f,
                mTextPaint
            );
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The overlay is null until the first size change, so nothing is drawn before then.
        if (mBitmapOverlay != null) {
            canvas.drawBitmap(mBitmapOverlay, 0f, 0f, null);
        } else if (!mNullBitmapReportDone) {
            mNullBitmapReportDone = true;
            AppUtils.reportException(
                (ErrorHandler) new NullBitmapException(
                    canvas.getWidth(),
                    canvas.getHeight()
                )
            );
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // A new bitmap is made only on a real size change. Each takes w*h*4 bytes, e.g. 57,600
        // bytes for 120x120.
        if (w != oldw || h != oldh) {
            mBitmapOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvasOverlay = new Canvas(mBitmapOverlay);

            // Integer division centres the icon, rounding down.
            mLeftEmptyIcon = (mCanvasOverlay.getWidth() - mVectorDrawableIcon.getIntrinsicWidth()) /
                             2;
            mTopEmptyIcon =
                (mCanvasOverlay.getHeight() - mVectorDrawableIcon.getIntrinsicHeight()) / 2;
            // The chip rectangle spans x from w/2 to 3w/4 and y from h/4 to h/2.
            mRectText.left = w / 2;
            mRectText.top = h / 4;
            mRectText.right = w - w / 4;
            mRectText.bottom = h / 2;

            updateOverlay();
        }
    }

    /**
     * Returns whether the count changed. Before the overlay exists only mCount is stored, and
     * onSizeChanged draws it later.
     */
    public boolean setCount(int count) {
        if (mCount != count) {
            mCount = count;
            if (mBitmapOverlay != null) {
                updateOverlay();
                invalidate();
            }
            return true;
        }
        return false;
    }
}
