/*
 * Gesture listener that removes the anchor view from its parent when a fling travels more than
 * five times farther horizontally than vertically.
 */
package app.popover;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeDismissListener extends GestureDetector.SimpleOnGestureListener {

    public final View anchor;
    public final ViewGroup parent;

    public SwipeDismissListener(DismissablePopover dismissablePopover, ViewGroup parent, View anchor) {
        this.parent = parent;
        this.anchor = anchor;
    }

    @Override
    public boolean onFling(MotionEvent motionEventDown, MotionEvent motionEventUp, float velocityX, float velocityY) {
        // A missing event makes the fling count as unhandled.
        if (motionEventDown == null || motionEventUp == null) {
            return false;
        }

        float distanceX = motionEventDown.getX() - motionEventUp.getX();
        float distanceY = motionEventDown.getY() - motionEventUp.getY();

        // Only magnitudes are compared, so either direction works. For example, dx -120 and dy 20
        // gives 120 > 100, so the anchor is removed.
        if (Math.abs(distanceX) > 5 * Math.abs(distanceY)) {
            parent.removeView(anchor);
        }
        return true;
    }
}
