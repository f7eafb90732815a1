/*
 * Glide target that draws a loaded bitmap into an image span inside a weakly held TextView's text,
 * sized to the span's width and height. Each callback looks up where the InlineImageProvider span
 * sits in the current spannable and replaces that range with an image span through MarkupHelper.
 * GIF spans get a centered marker layered over the still bitmap. Placeholder, error and fallback
 * drawables go through applySpannable.
 */
package app.image.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.badge.CoroutineUtilsKt;
import app.richtext.MarkupHelper;
import app.ui.span.InlineImageProvider;
import app.ui.span.PlainTextSpan;
import com.preisjaeger.R;

import java.lang.ref.WeakReference;

public class SpannableTextTarget extends CustomTarget<Bitmap> {

    public final WeakReference<TextView> textViewRef;
    public final InlineImageProvider span;
    public final int width, height;
    public final boolean clickable;

    public SpannableTextTarget(TextView textView, InlineImageProvider span, boolean clickable) {
        // The span's size is both the size Glide loads at and the box that each drawable is fitted
        // into.
        super(span.getWidth(), span.getHeight());

        this.span = span;
        textViewRef = new WeakReference<>(textView);

        width = span.getWidth();
        height = span.getHeight();
        this.clickable = clickable;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        final Bitmap bitmap = resource;
        TextView textView = textViewRef.get();
        if (textView != null) {
            final Spannable spannable = MarkupHelper.getSpannable(textView);
            final int start = spannable.getSpanStart(span);
            final int end = spannable.getSpanEnd(span);

            // A span that is not in the text gives positions of -1, and the loaded bitmap is then
            // not shown.
            if (start >= 0 && end >= 0) {
                final Context context = textView.getContext();
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                if (span.isGif()) {
                    final Drawable markerDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_gif_48dp);
                    if (markerDrawable != null) {
                        // Centers the marker over the bitmap; a 200 by 100 bitmap with a 48 by 48
                        // marker gets insets of 76 and 26 on each side.
                        final int leftInset = (drawable.getIntrinsicWidth() - markerDrawable.getIntrinsicWidth()) / 2;
                        final int topInset = (drawable.getIntrinsicHeight() - markerDrawable.getIntrinsicHeight()) / 2;
                        Drawable insetMarkerDrawable = new InsetDrawable(markerDrawable, leftInset, topInset, leftInset, topInset);
                        final LayerDrawable loadedDrawable = new LayerDrawable(new Drawable[]{drawable, insetMarkerDrawable});

                        // The layer takes the bitmap drawable's bounds, so fitting starts from the
                        // same box as a plain image would.
                        loadedDrawable.setBounds(drawable.getBounds());

                        drawable = loadedDrawable;
                    }
                }

                // Loaded images are fitted with false, while placeholder, error and fallback
                // drawables in applySpannable use true.
                final Drawable scaledDrawable = MarkupHelper.fitDrawable(drawable, width, height,
                        false);

                MarkupHelper.setImageSpan(spannable, scaledDrawable, start, end);
            }
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        applySpannable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        applySpannable(errorDrawable);
    }

    public final Spannable applySpannable(Drawable resource) {
        final Spannable spannable;
        TextView textView = textViewRef.get();
        // Returns null when the view is gone or there is no drawable, which tells onLoadCleared
        // that nothing was applied.
        if (textView != null && resource != null) {
            spannable = MarkupHelper.getSpannable(textView);

            final Drawable drawable = MarkupHelper.fitDrawable(resource, width, height, true);

            MarkupHelper.setImageSpan(spannable, drawable, spannable.getSpanStart(span),
                    spannable.getSpanEnd(span));
        } else spannable = null;
        return spannable;
    }

    @Override
    public void onLoadCleared(Drawable fallbackDrawable) {
        Spannable spannable = applySpannable(fallbackDrawable);
        if (fallbackDrawable == null) {
            // Without a fallback, replace the image so the released bitmap is no longer drawn.
            final TextView textView = textViewRef.get();
            if (textView != null) {
                final Spannable text = MarkupHelper.getSpannable(textView);
                final int start = text.getSpanStart(span);
                final int end = text.getSpanEnd(span);
                if (start >= 0 && end >= 0) {
                    final Drawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
                    // Keeps the span's width and height, so the surrounding text keeps its place
                    // while nothing is drawn.
                    emptyDrawable.setBounds(0, 0, width, height);
                    MarkupHelper.setImageSpan(text, emptyDrawable, start, end);
                }
            }
        }
        // Runs only when a fallback was applied to a live view, since spannable is null otherwise;
        // it adds a PlainTextSpan built from the span's text.
        if (clickable && spannable != null) {
            MarkupHelper.applySpanOf(spannable, new PlainTextSpan(span.getText()),
                    span);
        }

    }
}
