/*
 * Keeps the mention overlay right above the comment container: each time the container changes,
 * the overlay's y is set so its bottom edge meets the container's top.
 */
package com.pelnono.apps.android.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.preisjaeger.R;

public class MentionOverlayBehavior extends CoordinatorLayout.Behavior<View> {

    public MentionOverlayBehavior() {
        super();
    }

    public MentionOverlayBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.post_comment_container;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: container top 1500 and overlay height 300 give y 1200.
        float y = dependency.getTop() - child.getHeight();
        child.setY(y);

        return true;
    }
}
