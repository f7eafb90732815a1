/*
 * Serves smileys from caller-supplied data: an array of names, a map of ready drawables keyed by
 * name plus size suffix, and a map from name to resource name. getSmileyResId returns a resource
 * id only when a name has a resource mapping and no ready drawable. getSmileyDrawable loads that
 * resource, or otherwise falls back to the drawable map and then its "!default!" entry.
 */
package app.richtext;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;

import app.badge.CoroutineUtilsKt;

import java.util.Map;

public class SmileyMapProvider implements SmileyProvider {
    public final String[] smileyNames;
    public final Map<String, Drawable> drawables;
    public final Map<String, String> resourceNames;

    /**
     * The given array and maps are stored as references and shared with the caller.
     */
    public SmileyMapProvider(String[] smileyNames, Map<String, Drawable> drawables, Map<String, String> resourceNames) {
        this.smileyNames = smileyNames;
        this.drawables = drawables;
        this.resourceNames = resourceNames;
    }

    @Override
    public int getSmileyResId(Context context, String smileyName, String suffix) {
        // Returning 0 tells callers to use getSmileyDrawable instead. This happens for unmapped
        // names and whenever a ready drawable exists for name plus suffix.
        if (resourceNames.containsKey(smileyName) && !drawables.containsKey(smileyName + suffix)) {
            String mappedName = resourceNames.get(smileyName);
            int defaultRes;
            // The suffix picks the default value passed to getResourceId along with the mapped
            // name, and unknown suffixes take the 16dp value.
            switch (suffix) {
                case "__smiley_16dp":
                default:
                    defaultRes = 60694;
                    break;
                case "__smiley_18dp":
                    defaultRes = 60696;
                    break;
                case "__smiley_24dp":
                    defaultRes = 60708;
                    break;
            }
            return CoroutineUtilsKt.getResourceId(context.getResources(), mappedName, defaultRes);
        } else {
            return 0;
        }
    }

    @Override
    public Drawable getSmileyDrawable(Context context, String smileyName, String suffix) {
        int smileyResId = getSmileyResId(context, smileyName, suffix);
        Drawable smiley;
        // The drawable-map check repeats the one inside getSmileyResId, so a ready drawable always
        // wins over a resource.
        if (smileyResId != 0 && !drawables.containsKey(smileyName + suffix)) {
            smiley = ContextCompat.getDrawable(context, smileyResId);
        } else {
            smiley = drawables.get(smileyName + suffix);
            if (smiley == null) {
                smiley = drawables.get("!default!");
            }
        }

        smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
        return smiley;
    }

    @Override
    public String[] getSmileyNames(String category) {
        // The category is ignored, and the same array the constructor received is returned.
        return smileyNames;
    }
}
