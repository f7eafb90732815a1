/*
 * Shares one endless 0-to-1 animation among placeholder drawables: attach sets a drawable as a
 * view's background and adds it to the list, and each animation frame passes the current value to
 * every listed drawable marked animated. Calling start while the animation is running does
 * nothing, and stop cancels it.
 */
package app.ui.placeholder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows placeholder drawables on views and drives the shimmer of all of them with one animation.
 */
public class PlaceholderAnimator {
    public final ArrayList<PlaceholderDrawable> drawables = new ArrayList<>();
    public final ValueAnimator animator;

    public PlaceholderAnimator(Context context) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One sweep lasts twice the platform's long animation time; for example, 1000 ms when that
        // time is 500 ms.
        animator.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime) * 2L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            final float progress = (float) animation.getAnimatedValue();
            for (PlaceholderDrawable drawable : drawables) {
                // Drawables not marked animated stay in the list but keep their last progress.
                if (drawable.animated) {
                    drawable.setProgress(progress);
                }
            }
        });
    }

    public void attach(View view, PlaceholderDrawable drawable) {
        view.setBackground(drawable);
        drawables.add(drawable);
    }

    public void start() {
        // Skipping the restart keeps a second start call from sending the shimmer back to 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
    }
}
