/*
 * Glide target that shows load results in an ImageView held only through a weak reference, so a
 * collected view stops getting updates. Placeholders, errors and fallbacks are shown centered and
 * the loaded drawable with MATRIX scaling. Each of these goes through setDrawable, which stops a
 * running AnimationDrawable before replacing it. Subclasses react to the loaded drawable by
 * overriding setResource, which runs after it is shown.
 */
package app.image.target;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class ImageViewTarget<D extends Drawable> extends CustomTarget<Drawable> {

    public final WeakReference<ImageView> viewRef;

    public ImageViewTarget(ImageView view) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so images load at their original size rather
        // than the view's size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        ImageView view = this.viewRef.get();
        if (view != null) {
            setDrawable(drawable, ImageView.ScaleType.MATRIX);
            setResource(view, (D) drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        setDrawable(placeholder, ImageView.ScaleType.CENTER);
        // Started after it is set, because setDrawable stops any AnimationDrawable that was
        // showing.
        if (placeholder instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) placeholder;
            animationDrawable.start();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setDrawable(errorDrawable, ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadCleared(Drawable fallbackDrawable) {
        setDrawable(fallbackDrawable, ImageView.ScaleType.CENTER);
        ImageView view = this.viewRef.get();
        // setDrawable ignores null, so without a fallback the view is cleared here and stops
        // drawing the released resource.
        if (fallbackDrawable == null && view != null) {
            view.setImageDrawable(null);
        }
    }

    public void setResource(ImageView view, D resource) {
    }

    public final void setDrawable(Drawable drawable, ImageView.ScaleType scaleType) {
        ImageView imageView = this.viewRef.get();
        if (imageView != null) {
            // A null drawable leaves the current image and scale type in place.
            if (drawable != null) {
                final Drawable currentDrawable = imageView.getDrawable();
                if (currentDrawable instanceof AnimationDrawable) {
                    final AnimationDrawable animationDrawable = (AnimationDrawable) currentDrawable;
                    animationDrawable.stop();
                }
                imageView.setScaleType(scaleType);
                imageView.setImageDrawable(drawable);
            }
        }
    }

}
