/*
 * Holds the shared state for single-choice bottom-sheet lists: the index of the selected row and
 * the two text colours that a subclass such as DaysAdapter applies when binding, using
 * selectedColor for the row whose position equals selectedIndex.
 */
package app.contextmenu.base;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;
import androidx.core.content.ContextCompat;

/**
 * Base class for single item selection bottom sheet
 */
public abstract class ColoredAdapter extends ContextMenuBaseAdapter {
    public final Context context;
    public int selectedColor;
    public int textColor;
    /**
     * The constructor overwrites this with defaultValue; -1 matches no row position.
     */
    public int selectedIndex = -1;

    public ColoredAdapter(Context context, View.OnClickListener listener, int defaultValue) {
        super(listener);
        this.context = context;
        setHasStableIds(true);
        selectedIndex = defaultValue;
        selectedColor = ContextCompat.getColor(this.context, R.color.drawer_list_item_selected);
        textColor = this.context.getColor(R.color.drawer_list_item_text);
    }
}
