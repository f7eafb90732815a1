package app.popover;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

// Custom onTouchListener, makes it swipe dismissable but doesn't call view.performClick() without touch event handling
public final class PopoverTouchListener implements View.OnTouchListener {

    private final GestureDetectorCompat gestureDetector;

    public PopoverTouchListener(GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every event, so the view's own click handling never runs; only
        // the gesture detector sees the stream.
        AutoDismissPopover.handleTouch(gestureDetector, view, motionEvent);
        return true;
    }
}
