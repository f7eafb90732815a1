/*
 * App bar behaviour that, while the mention suggestions overlay is visible, declines to intercept
 * touches, so the app bar's own drag handling is skipped. onDependentViewChanged stores the
 * overlay's visibility whenever it changes, and onInterceptTouchEvent reads it. Nested scrolling
 * is left to AppBarLayout.Behavior.
 */
package com.pelnono.apps.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.preisjaeger.R;

public class OverlayInterceptorBehavior extends AppBarLayout.Behavior {
    /**
     * True while the overlay is visible.
     */
    public boolean mInterceptTouchEvent;

    public OverlayInterceptorBehavior() {
        super();
    }

    public OverlayInterceptorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        return dependency.getId() == R.id.user_mention_suggestions_overlay;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        if (dependency.getId() == R.id.user_mention_suggestions_overlay) {
            if (dependency.getVisibility() == View.VISIBLE) {
                mInterceptTouchEvent = true;
            } else {
                mInterceptTouchEvent = false;
            }
        }

        // Returns false because nothing about the app bar's position or size changes.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (mInterceptTouchEvent) {
            return false;
        } else {
            return super.onInterceptTouchEvent(parent, child, ev);


        }
    }
}
