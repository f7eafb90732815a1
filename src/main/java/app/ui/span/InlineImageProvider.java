package app.ui.span;

import android.graphics.Bitmap;
import android.widget.TextView;

/**
 * A text span that can also load a bitmap into a TextView.
 */
public interface InlineImageProvider extends TextSource {
    boolean isEnabled();
    int getSize();
    int getSpacing();
    int getAlignment();
    int getPadding();
    com.bumptech.glide.request.target.Target<Bitmap> loadInto(TextView textView);
}
