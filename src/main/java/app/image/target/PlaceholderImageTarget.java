/*
 * Glide target that shows a loaded image in a weakly held ImageView and uses the view's background
 * for a placeholder. A successful load swaps the background to a solid color and sets the image,
 * while a failed load or a clear puts the placeholder background back.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.preisjaeger.R;

import java.lang.ref.WeakReference;

public class PlaceholderImageTarget extends CustomTarget<Drawable> {

    public final WeakReference<ImageView> imageViewRef;
    public final long placeholderType, dealId;

    public PlaceholderImageTarget(long placeholderType, long dealId, ImageView view) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is requested at full size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);

        this.placeholderType = placeholderType;
        this.dealId = dealId;
        this.imageViewRef = new WeakReference<>(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            // Replaces any placeholder background, so the loaded image sits on a plain color
            // instead.
            imageView.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.deal_thread_image_background));
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        showPlaceholder();
    }

    public final void showPlaceholder() {
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            // Type 2 picks the voucher placeholder; any other value, for example 1, picks the deal
            // placeholder.
            imageView.setBackgroundResource(placeholderType == 2L ?
                    R.drawable.ic_placeholder_voucher_min196dp :
                    R.drawable.ic_placeholder_deal_min196dp);
        }
    }

    @Override
    public void onLoadCleared(Drawable fallbackDrawable) {
        showPlaceholder();
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            // A null fallback clears the image and leaves only the placeholder background visible.
            imageView.setImageDrawable(fallbackDrawable);
        }
    }
}
