package app.popover;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

// Custom onTouchListener, makes it swipe dismissable but doesn't call view.performClick() without touch event handling
public final class DismissableTouchListener implements View.OnTouchListener {

    private final GestureDetectorCompat gestureDetector;

    public DismissableTouchListener(GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true keeps the whole gesture (down through up) coming to this view, which the
        // fling detector needs.
        DismissablePopover.handleTouch(gestureDetector, view, motionEvent);
        return true;
    }
}
