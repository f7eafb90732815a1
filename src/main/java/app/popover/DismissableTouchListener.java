package app.popover;

import android.view.MotionEvent;
import android.view.View;

import j.i.m.c;

// Custom onTouchListener, makes it swipe dismissable but doesn't call view.performClick() without touch event handling
public final class DismissableTouchListener implements View.OnTouchListener {

    private final c gestureDetector;

    public DismissableTouchListener(c gestureDetector) {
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
