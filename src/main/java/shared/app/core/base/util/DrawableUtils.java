package shared.app.core.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable helpers for the widgets.
 */
public class DrawableUtils {

    /**
     * Loads the drawable resource as its own mutable copy, so a color filter set on it leaves
     * other users of the same resource unchanged.
     */
    public static Drawable loadDrawable(Context context, int drawableResId) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        // A missing resource gives null. mutate is called only on a real drawable, so callers must
        // check for null.
        return drawable == null ? null : drawable.mutate();
    }
}
