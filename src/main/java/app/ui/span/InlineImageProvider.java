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
    e.c.a.s.j.h_2<Bitmap> loadInto(TextView textView);
}
