package app.contextmenu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.preisjaeger.R;

import app.contextmenu.base.ContextMenuBaseAdapter;
import app.ui.menu.ContextMenuImpl;

import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

/**
 * Adapter which shows the items of a {@link ContextMenuImpl}. The header row shows the menu's
 * header title or, when there is no title, its header view.
 * When no menu is given, this adapter returns <code>0</code> as {@link ContextMenuAdapter#getCount()}.
 *
 * @see ContextMenuBaseAdapter
 * @see ContextMenuAdapter#getCount()
 * @see ContextMenuAdapter#hasHeader()
 */
public class ContextMenuAdapter extends ContextMenuBaseAdapter {

    public ContextMenuImpl menu;
    public ArrayList<MenuItemImpl> items;

    /**
     * Reads the items list from the given menu.
     *
     * @param menu the {@link ContextMenuImpl} instance which will be used as source for this adapter.
     */
    public ContextMenuAdapter(ContextMenuImpl menu, View.OnClickListener listener) {
        super(listener);
        this.menu = menu;
        if (menu == null) {
            this.items = null;
        } else {
            // The menu's item list is read once here, so items added to the menu later are not
            // shown until a new adapter is built.
            this.items = menu.getVisibleItems();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void bindHeader(HeaderViewHolder holder, int position) {
        CharSequence title = menu.getHeaderTitle();
        View customView = menu.getHeaderView();
        // Without a title, hide the title view and show the custom header view instead.
        if (TextUtils.isEmpty(title)) {
            holder.title.setVisibility(View.GONE);
            // Holders are recycled, so earlier header views are cleared before the custom view is
            // added.
            holder.container.removeAllViews();
            holder.container.addView(customView);
        } else {
            holder.title.setText(menu.getHeaderTitle());
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // A null menu leaves items null, which yields zero rows and therefore no header either.
        return (items != null) ? items.size() : 0;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasHeader() {
        return menu != null && (!TextUtils.isEmpty(menu.getHeaderTitle()) || menu.getHeaderView() != null);
    }

    /** {@inheritDoc} */
    @Override
    public int getItemLayoutId() {
        return R.layout.row_bottom_sheet_item_context_menu;
    }

    /** {@inheritDoc} */
    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        MenuItem item = items.get(position);
        // The click listener set by the base adapter reads this tag to find which menu item was
        // tapped.
        holder.itemView.setTag(item);
        holder.title.setText(item.getTitle());

        Drawable icon = item.getIcon();
        // A transparent placeholder keeps titles without an icon aligned with those that have one.
        if (icon == null) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_24dp, 0, 0, 0);
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }
}
