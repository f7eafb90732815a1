/*
 * Plain ImageSpan built either from a drawable with a chosen alignment or from a resource, which
 * uses ImageSpan's default alignment.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ResourceImageSpan extends ImageSpan {
    public ResourceImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ResourceImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }
}
