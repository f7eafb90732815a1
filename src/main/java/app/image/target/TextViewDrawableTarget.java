/*
 * Glide target that shows the loaded, error or fallback drawable as the end compound drawable of a
 * weakly held TextView, loaded at the given width and height.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class TextViewDrawableTarget extends CustomTarget<Drawable> {

    public final WeakReference<TextView> textViewRef;

    public TextViewDrawableTarget(TextView textView, int width, int height) {
        super(width, height);
        this.textViewRef = new WeakReference<>(textView);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        setEndDrawable((Drawable) resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setEndDrawable(errorDrawable);
    }

    public final void setEndDrawable(Drawable drawable) {
        TextView textView = textViewRef.get();
        if (textView != null) {
            // Passing null for the other slots clears the start, top and bottom drawables, and a
            // null drawable removes the end one; bounds come from the drawable's intrinsic size.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public void onLoadCleared(Drawable fallbackDrawable) {
        setEndDrawable(fallbackDrawable);
    }
}
