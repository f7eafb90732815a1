/*
 * Image span that stores a font metrics object and, when built from a resource, that resource's
 * id. Both constructors pass alignment 0, which is ImageSpan's bottom alignment.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public abstract class FontMetricsImageSpan extends ImageSpan {
    public Paint.FontMetricsInt fontMetrics;
    public int resourceId;

    public FontMetricsImageSpan(Context context, int resourceId, Paint.FontMetricsInt fontMetrics) {
        super(context, resourceId, 0);

        this.resourceId = resourceId;
        this.fontMetrics = fontMetrics;
    }

    public FontMetricsImageSpan(Drawable b, Paint.FontMetricsInt fontMetrics) {
        super(b, 0);
        this.fontMetrics = fontMetrics;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The span is as wide as its drawable; the given font metrics are left untouched.
        Drawable b = getDrawable();

        // Uses the right edge of the drawable's bounds, so a drawable whose bounds were never set
        // reports a width of 0.
        return b.getBounds().right;
    }
}
