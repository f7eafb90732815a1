/*
 * Font-metrics image span with no behavior of its own. Both constructors pass straight through to
 * FontMetricsImageSpan, so it differs from PrimaryImageSpan only by type.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class SecondaryImageSpan extends FontMetricsImageSpan {

    public SecondaryImageSpan(Drawable b, Paint.FontMetricsInt fontMetrics) {
        super(b, fontMetrics);
    }

    public SecondaryImageSpan(Context context, int resourceId, Paint.FontMetricsInt fontMetrics) {
        super(context, resourceId, fontMetrics);
    }
}
