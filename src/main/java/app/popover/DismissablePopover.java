/*
 * Shows a popover with an action button. It can be removed by pressing that button or by flinging
 * it sideways. showPopoverWithAction builds the view from resource ids through BasePopover, labels
 * and wires the button, and attaches a SwipeDismissListener through a gesture detector that
 * DismissableTouchListener feeds by calling handleTouch. The caller receives an
 * AnimatedViewRemover for the same parent, popover and exit animation.
 */
package app.popover;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.core.view.GestureDetectorCompat;

public class DismissablePopover extends BasePopover {

    public DismissablePopover(LayoutInflater layoutInflater, Animation enterAnimation, Animation exitAnimation) {
        super(layoutInflater, enterAnimation, exitAnimation);
    }

    @Override
    public int getPopoverId() {
        return PopoverIds.dismissable_popover;
    }

    /**
     * listener may be null, in which case the button only removes the popover. A reused popover
     * gets a fresh button listener and touch listener.
     */
    public ViewRemover showPopoverWithAction(final ViewGroup parent,
                                             int imageResId,
                                             int titleResId,
                                             int descriptionResId,
                                             int backgroundColor,
                                             int buttonTextResId,
                                             final OnActionListener listener, int gravity) {

        final View popover = createPopoverFromResources(parent, imageResId, titleResId, descriptionResId, backgroundColor, gravity);
        String action = parent.getContext().getString(buttonTextResId);

        // Add click listener
        Button button = (Button) popover.findViewById(PopoverIds.multi_purpose_card_button);
        button.setText(action);
        // The callback runs before the removal, so it still sees the popover attached to the
        // parent.
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAction(view);
            }
            // Clearing the animation lets the parent drop the view at once instead of keeping it
            // drawn until a running animation finishes.
            popover.setAnimation(null);
            parent.removeView(popover);
        });

        // Add swipe away
        SwipeDismissListener swipeDismissListener = new SwipeDismissListener(this, parent, popover);
        GestureDetectorCompat gestureDetector =
                new GestureDetectorCompat(parent.getContext(), swipeDismissListener);
        popover.setOnTouchListener(new DismissableTouchListener(gestureDetector));
        return new AnimatedViewRemover(parent, popover, exitAnimation);
    }

    /**
     * Always returns true so the popover keeps receiving every event of a touch sequence, which
     * the detector needs in order to recognize a fling.
     */
    public static boolean handleTouch(GestureDetectorCompat gestureDetector, View popoverView, MotionEvent objmotionEvent) {
        gestureDetector.onTouchEvent(objmotionEvent); // Feed the event to the gesture detector
        return true;
    }

    /**
     * Interface definition for a callback to be invoked when a view is clicked.
     */
    public interface OnActionListener {
        /**
         * Called when the action is triggered
         *
         * @param view The view that was clicked.
         */
        void onAction(View view);
    }
}
