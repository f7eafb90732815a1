/*
 * A single shared click listener that does nothing, used to make a view clickable with no action.
 */
package app.popover;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
        // Do nothing
    }

    @Override
    public final void onClick(View view) {
        // do nothing
    }
}
