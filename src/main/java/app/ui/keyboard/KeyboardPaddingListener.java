/*
 * Keeps a content view's bottom padding equal to the screen height below the window's visible
 * area, reacting to global layouts of the decor view from construction on. Example: on a
 * 2000-pixel screen with the visible frame ending at 1200, the padding becomes 800; when the frame
 * reaches the screen bottom, it returns to 0.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Attempts to resize child view to fit available screen
 */
public class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final View contentView;

    public KeyboardPaddingListener(Activity context, View contentView) {
        this.rootView = context.getWindow().getDecorView();

        // setup view
        this.contentView = contentView;

        // Registering in the constructor starts the callbacks at once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
        // Measured against the display height in pixels, not the window height.
        int keypadHeight = screenHeight - r.bottom;

        onKeyPadShow(keypadHeight);
    }

    private void onKeyPadShow(int keypadHeight) {

        if (keypadHeight != 0) {
            // Padding is set only when the bottom value differs, so repeated layouts with the same
            // frame do no work; left, top and right padding are always set to 0.
            if (contentView.getPaddingBottom() != keypadHeight) {
                contentView.setPadding(0, 0, 0, keypadHeight);
            }
        } else {
            if (contentView.getPaddingBottom() != 0) {
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    }
}
