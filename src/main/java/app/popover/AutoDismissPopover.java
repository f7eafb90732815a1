/*
 * Shows a popover that animates away on its own and can also be removed early by a sideways fling.
 * showPopover and showPopoverFromResources build the view through BasePopover, then
 * setupDismissBehavior hides the action button, makes the end of the exit animation remove the
 * view, and makes a mostly horizontal fling remove it. Touches reach the gesture detector through
 * PopoverTouchListener, which calls handleTouch. Each call returns an AnimatedViewRemover built
 * from the parent, the popover and the exit animation.
 */
package app.popover;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.view.GestureDetectorCompat;

public class AutoDismissPopover extends BasePopover {

    /**
     * Either animation may be null, in which case BasePopover skips the timed enter-then-exit
     * sequence.
     */
    public AutoDismissPopover(LayoutInflater layoutInflater, Animation enterAnimation, Animation exitAnimation) {
        super(layoutInflater, enterAnimation, exitAnimation);
    }

    @Override
    public int getPopoverId() {
        // BasePopover looks for this id in the parent and reuses a popover it finds there rather
        // than inflating another one.
        return PopoverIds.auto_dismissed_popover;
    }

    /**
     * The wiring runs again even when BasePopover returned an already-shown popover, so that
     * view's listeners are replaced.
     */
    public ViewRemover showPopover(ViewGroup parent, int imageResId, String title, String description, int backgroundColor, int gravity) {
        View popover = createPopoverWithImage(parent, imageResId, title, description, backgroundColor, gravity);
        setupDismissBehavior(parent, popover);
        return new AnimatedViewRemover(parent, popover, exitAnimation);
    }

    public ViewRemover showPopoverFromResources(ViewGroup parent, int imageResId, int titleResId, int descriptionResId, int backgroundColor, int gravity) {
        View popover = createPopoverFromResources(parent, imageResId, titleResId, descriptionResId, backgroundColor, gravity);
        setupDismissBehavior(parent, popover);
        return new AnimatedViewRemover(parent, popover, exitAnimation);
    }

    /**
     * The view must contain popover_card and multi_purpose_card_button, and parent must be
     * non-null because its context builds the gesture detector.
     */
    public final void setupDismissBehavior(final ViewGroup parent, final View view) {
        final View card = view.findViewById(PopoverIds.popover_card);
        // Giving the card a listener makes it clickable without attaching any action to it.
        card.setOnClickListener(NoOpClickListener.INSTANCE);

        // Hide unused button
        view.findViewById(PopoverIds.multi_purpose_card_button).setVisibility(View.GONE);

        // BasePopover starts this exit animation 3000 ms after adding the view, and its end is
        // what removes the popover here.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (parent != null) {
                    parent.removeView(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }}
        );

        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent motionEventDown, MotionEvent motionEventUp, float velocityX, float velocityY) {

                // Distances are down minus up, but only their magnitudes are compared, so the
                // direction of the swipe and the fling velocities do not matter.
                float distanceX = motionEventDown.getX() - motionEventUp.getX();
                float distanceY = motionEventDown.getY() - motionEventUp.getY();

                // Dismisses when horizontal travel beats five times the vertical, e.g. dx 100, dy
                // 15 passes, dy 25 fails.
                if (Math.abs(distanceX) > 5 * Math.abs(distanceY)) {
                    parent.removeView(view);
                }
                // True is returned for every fling, including ones too vertical to dismiss.
                return true;
            }
        };

        GestureDetectorCompat gestureDetector =
                new GestureDetectorCompat(parent.getContext(), simpleOnGestureListener);

        view.setOnTouchListener(new PopoverTouchListener(gestureDetector));
    }

    /**
     * Always returns true, whatever the detector recognized, so the popover claims each touch
     * sequence and keeps getting the move and up events the detector needs to see a fling.
     */
    public static boolean handleTouch(GestureDetectorCompat gestureDetector, View popoverView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent); // Feed the event to the gesture detector
        return true;
    }
}
