/*
 * FrameLayout that caps its measured height at maxHeight pixels by rewriting the height
 * MeasureSpec before FrameLayout measures. The styled constructors read the cap from index 0 of
 * the PepperFrameLayout styleable, and a maxHeight of zero or less turns the cap off.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.preisjaeger.R;

/**
 * Extension of FrameLayout, allows defining of maximum height for this layout.
 */
public class PepperFrameLayout extends FrameLayout {

    /**
     * The 400 default stays only with the one-argument constructor; the styled constructors
     * overwrite it, with -1 when the attribute is absent, which disables the cap.
     */
    public int maxHeight = 400;

    public PepperFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PepperFrameLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so the attribute is read once in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public PepperFrameLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
            attrs,
            R.styleable.PepperFrameLayout,
            defStyleAttr,
            0
        );

        // The finally block recycles the TypedArray even if reading it throws.
        try {
            this.maxHeight = a.getDimensionPixelSize(
                0,
                -1
            );

        } finally {
            a.recycle();
        }
    }

    public PepperFrameLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(
            attrs,
            R.styleable.PepperFrameLayout,
            defStyleAttr,
            defStyleRes
        );

        try {
            maxHeight = a.getDimensionPixelSize(
                0,
                -1
            );
        } finally {
            a.recycle();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A value of zero or less leaves the spec untouched.
        if (this.maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                // AT_MOST keeps its mode with the lower bound; with a cap of 400, a limit of 900
                // becomes 400 and a limit of 300 stays 300.
                case MeasureSpec.AT_MOST: {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(size, this.maxHeight),
                        MeasureSpec.AT_MOST
                    );
                } break;

                // UNSPECIFIED becomes AT_MOST maxHeight, so the content may be shorter than the
                // cap but never taller.
                case MeasureSpec.UNSPECIFIED: {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        maxHeight,
                        MeasureSpec.AT_MOST
                    );
                } break;

                // EXACTLY keeps its mode but is clipped, so an exact 900 becomes exactly 400.
                case MeasureSpec.EXACTLY: {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(size, this.maxHeight),
                        MeasureSpec.EXACTLY
                    );
                } break;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
