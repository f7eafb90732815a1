/*
 * Looks up smiley images by name and size; replaceWithSmiley asks for a resource id first and,
 * when it is 0, for a drawable.
 */
package app.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface SmileyProvider {
    String[] getSmileyNames(String type);
    int getSmileyResId(Context context, String name, String size);
    Drawable getSmileyDrawable(Context context, String name, String size);
}
