package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows the loaded image as the end compound drawable of a TextView held weakly.
 */
public class TextViewDrawableTarget extends e.c.a.s.j.c {

    public final WeakReference<TextView> textViewRef;

    public TextViewDrawableTarget(TextView textView, int width, int height) {
        super(width, height);
        this.textViewRef = new WeakReference<>(textView);
    }

    @Override
    public void a(Object resource, e.c.a.s.k.d transition) {
        setEndDrawable((Drawable) resource);
    }

    @Override
    public void c(Drawable errorDrawable) {
        setEndDrawable(errorDrawable);
    }

    /**
     * Replaces all four compound drawables; start, top and bottom are cleared.
     */
    public final void setEndDrawable(Drawable drawable) {
        TextView textView = textViewRef.get();
        if (textView != null) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public void a(Drawable fallbackDrawable) {
        setEndDrawable(fallbackDrawable);
    }
}
