/*
 * Supplies the same placeholder smiley image for every smiley name; only the size suffix matters,
 * choosing among three drawables. getSmileyDrawable loads the chosen resource and sizes it, and
 * only one name is offered for any category.
 */
package app.richtext;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.preisjaeger.R;

public class PlaceholderSmileyProvider implements SmileyProvider {
    @Override
    public int getSmileyResId(Context context, String smileyName, String suffix) {
        // An unknown suffix falls through to the 24dp placeholder. The smiley name is ignored, so
        // the id returned is never the zero that callers treat as "no resource".
        switch (suffix) {
            case "__smiley_24dp":
            default:
                return R.drawable.smiley_placeholder_height_24dp;
            case "__smiley_18dp":
                return R.drawable.smiley_placeholder_height_18dp;
            case "__smiley_16dp":
                return R.drawable.smiley_placeholder_height_16dp;
        }
    }

    @Override
    public Drawable getSmileyDrawable(Context context, String smileyName, String suffix) {
        int smileyResId = getSmileyResId(context, smileyName, suffix);
        Drawable smiley = ContextCompat.getDrawable(context, smileyResId);
        // Bounds at the intrinsic size are set here so the drawable can be drawn in a span without
        // further sizing.
        smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
        return smiley;
    }

    @Override
    public String[] getSmileyNames(String category) {
        // The category is ignored.
        String[] data = {"(blank)"};
        return data;
    }
}
