/*
 * Hides the floating action button while a vertical nested scroll moves the content forward, and
 * shows it again when the scroll moves back. onStartNestedScroll accepts purely vertical scrolls,
 * so onNestedScroll receives them and checks the direction of dyConsumed.
 */
package com.pelnono.apps.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonBehavior extends FloatingActionButton.Behavior {

    public FloatingActionButtonBehavior() {
        super();
    }

    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passed to child.hide. It sets the button INVISIBLE, which the visibility checks below treat as
     * not visible.
     */
    public final FloatingActionButton.OnVisibilityChangedListener mOnVisibilityChangedListener =
            new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            };

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // A positive dyConsumed means the target scrolled toward its end.
        if (dyConsumed > 0) {
            if (child.getVisibility() == View.VISIBLE) {
                child.hide(this.mOnVisibilityChangedListener);
            }
        }
        else if (dyConsumed < 0) {
            // Comparing with "not VISIBLE" covers both the INVISIBLE state set by the listener and
            // GONE.
            if (child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only the exact vertical-axis flag is accepted here; any other axes value goes to the
        // base class.
        if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        else {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
    }
}
