/*
 * Measures the child with its height reduced by the comment input's height, so the child ends
 * above the input. When post_comment_container changes, onDependentViewChanged copies the height
 * of its post_comment_text_container into mPostCommentContainerHeight and requests a layout;
 * onMeasureChild subtracts that height from the space the parent offers.
 */
package com.pelnono.apps.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.preisjaeger.R;

public class LandscapeDealScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Zero until the first dependent change, so the first measure uses the full height.
     */
    public int mPostCommentContainerHeight;

    public LandscapeDealScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.post_comment_container || super.layoutDependsOn(parent, child, dependency);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency.getId() != R.id.post_comment_container) {
            return super.onDependentViewChanged(parent, child, dependency);
        }

        // The container must hold a post_comment_text_container view. A changed height makes the
        // child request a new layout so it is measured again with the new height.
        int height = dependency.findViewById(R.id.post_comment_text_container).getHeight();
        if (height != mPostCommentContainerHeight) {
            mPostCommentContainerHeight = height;
            child.requestLayout();
        }
        // Returns true so CoordinatorLayout knows the dependency changed the child.
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Example: 1800 px available with a 200 px input gives a 1600 px spec in the same mode.
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(parentHeightMeasureSpec);

        // Leave room for the comment input at the bottom
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableHeight - mPostCommentContainerHeight, heightMode);

        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);

        // Returning true tells CoordinatorLayout the child is already measured, so its default
        // measuring is skipped.
        return true;
    }
}
