/*
 * Fills an editable with a formatted string resource and puts one span over the username inside
 * it.
 */
package app.richtext;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

public class RichTextSpans extends MarkupHelper {
    public static CharSequence setFormattedSpan(Context context, Editable editable, Object span, int type, String username) {
        editable.clear();
        String content = context.getString(type, username);
        // The span covers the first occurrence of username in the formatted text, which is the
        // inserted argument only if the template text does not contain it earlier.
        int i = content.indexOf(username);
        editable.append(content);
        editable.setSpan(span, i, i + username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return editable;
    }
}
