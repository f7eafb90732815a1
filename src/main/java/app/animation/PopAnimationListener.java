package app.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the next animation on the view once the pop animation has finished.
 */
public final class PopAnimationListener implements Animation.AnimationListener {
    public final View view;
    public final Animation nextAnimation;

    /**
     * @param view          the view that pops in
     * @param nextAnimation the animation to play on it after the pop
     */
    public PopAnimationListener(View view, Animation nextAnimation) {
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called once after all repeats of the pop have ended; the next animation replaces it on
        // the same view.
        view.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
