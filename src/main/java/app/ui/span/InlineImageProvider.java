/*
 * Text source that describes an inline image: its size, GIF flag, placeholder and error resources,
 * and a Glide target bound to a TextView.
 */
package app.ui.span;

import android.graphics.Bitmap;
import android.widget.TextView;

public interface InlineImageProvider extends TextSource {
    boolean isGif();
    int getErrorResId();
    int getPlaceholderResId();
    int getHeight();
    int getWidth();
    com.bumptech.glide.request.target.Target<Bitmap> createTarget(TextView textView);
}
