package app.animation;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * A helper class which removes the specified view from its base container after the animation is finished.
 *
 */
public final class DismissAnimationListener implements Animation.AnimationListener {
    public final Activity activity;
    public final ViewGroup container;
    public final View view;

    /**
     * @param activity  the activity to run runnables on the UI thread
     * @param container the container of the view
     * @param view      the view to remove
     */
    public DismissAnimationListener(Activity activity, ViewGroup container, View view) {
        this.activity = activity;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Handler binds to the calling thread's Looper, so a thread without one would throw
        // here.
        Handler handler = new Handler();
        // The time passed is absolute uptime in milliseconds, so 100 lies in the past and the
        // runnable runs at once.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null container skips the removal, and removing a view that is no
                        // longer a child has no effect.
                        final ViewGroup currentContainer = container;
                        if (currentContainer != null) currentContainer.removeView(view);
                    }
                });
            }
        }, 100);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
