package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Starts the loaded drawable; it must be a GifDrawable or the cast throws ClassCastException.
 */
public class AnimatedDrawableTarget extends ImageViewTarget {
    public AnimatedDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(ImageView view, Drawable resource) {
        ((GifDrawable) resource).start();
    }
}
