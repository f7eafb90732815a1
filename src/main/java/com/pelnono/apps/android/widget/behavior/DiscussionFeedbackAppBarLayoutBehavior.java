/*
 * App bar behaviour that ignores touches on the app bar while the mention suggestions overlay is
 * visible, and accepts nested scrolls only from the child with id content. Because of
 * layoutDependsOn, CoordinatorLayout calls onDependentViewChanged when the overlay changes, and
 * that stores its visibility; onInterceptTouchEvent reads the stored value.
 */
package com.pelnono.apps.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.preisjaeger.R;

public class DiscussionFeedbackAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * True while the overlay is visible; when true, this behaviour declines to intercept, so the
     * app bar's drag handling is skipped.
     */
    public boolean mInterceptTouchEvent;

    public DiscussionFeedbackAppBarLayoutBehavior(Context context, AttributeSet attrs) {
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

        // Returns false because the app bar itself is not moved or resized here.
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

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Nested scrolls from any other direct child are refused, so they neither collapse nor
        // expand the app bar.
        if (directTargetChild.getId() == R.id.content) {
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
        }

        return false;
    }

}
