package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Starts the loaded drawable; it must be an e.c.a.o.p.g.c or the cast throws ClassCastException.
 */
public class AnimatedDrawableTarget extends ImageViewTarget {
    public AnimatedDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(ImageView view, Drawable resource) {
        ((e.c.a.o.p.g.c) resource).start();
    }
}
