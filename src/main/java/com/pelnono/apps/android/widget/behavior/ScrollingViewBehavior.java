/*
 * Scrolling-content behaviour for use under an app bar that also tracks the comment container. On
 * each change to the container, the child's bottom margin is set to the measured height of
 * post_comment_text_container, so the content ends above the input. All other dependencies go to
 * AppBarLayout.ScrollingViewBehavior.
 */
package com.pelnono.apps.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.preisjaeger.R;

public class ScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public ScrollingViewBehavior(Context context, AttributeSet attrs) {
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

        View containerText = dependency.findViewById(R.id.post_comment_text_container);

        // The cast needs the child's layout params to be CoordinatorLayout params; setting them
        // back requests a new layout with the margin.
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        params.setMargins(0, 0, 0, containerText.getMeasuredHeight());
        child.setLayoutParams(params);

        // Returns true because the child's layout was changed.
        return true;
    }
}
