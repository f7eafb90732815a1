package app.contextmenu;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.contextmenu.base.ColoredAdapter;
import app.contextmenu.base.ContextMenuBaseAdapter;

/**
 * Adapter for context menu which handles hottest deals days setting.
 */
public class DaysAdapter extends ColoredAdapter {

    public final String[] days;
    public final Context localContext;

    public DaysAdapter(Context localContext, View.OnClickListener listener, int selectedDays) {
        super(localContext, listener, selectedDays);
        setHasStableIds(true);
        this.localContext = localContext;
        days = localContext.getResources().getStringArray(R.array.hottest_deals_days);
    }

    /**
     * Returns how many day options need to be displayed, without the header.
     *
     * @return count
     */
    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public long getItemIdForPosition(int i) {
        // The header occupies position 0, so the adapter position is shifted by one before mapping
        // to days; the header itself never reaches here because getItemId returns its own id.
        return getDaysForPosition(i - 1);
    }

    /**
     * Maps a row index to a day count, e.g. index 2 gives 7; indices past 3 return -1.
     */
    public int getDaysForPosition(int i) {
        switch (i) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 7;
            case 3:
                return 30;
            default:
                return -1;
        }
    }

    /**
     * Binds the item with the data contained in the days list.
     *
     * @param holder   the {@link ContextMenuBaseAdapter.ItemViewHolder} instance that contains the views.
     * @param position the position of the item to bind and show.
     */
    @Override
    public void bindItem(ContextMenuBaseAdapter.ItemViewHolder holder, int position) {
        // selectedIndex is compared with the row index without the header, so it must be given in
        // that same range.
        holder.title.setTextColor((position == selectedIndex) ? selectedColor : textColor);
        // The holder, not the day value, is the tag so the listener can read its position.
        holder.itemView.setTag(holder);
        holder.title.setText(days[position]);
    }

    /**
     * Instructs the superclass if it needs to show the first item as header.
     *
     * @return true
     * @see ContextMenuBaseAdapter#getItemViewType(int)
     */
    @Override
    public boolean hasHeader() {
        return true;
    }

    /**
     * Binds the header title.
     *
     * @param holder the {@link ContextMenuBaseAdapter.HeaderViewHolder} instance that contains the views.
     */
    @Override
    public void bindHeader(ContextMenuBaseAdapter.HeaderViewHolder holder, int position) {
        holder.title.setText(localContext.getString(R.string.bottom_sheet_context_menu_title_days));
    }

    /**
     * Returns the layout used for each item.
     *
     * @return the resource id of the item layout file.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.row_bottom_sheet_item_no_icon;
    }
}
