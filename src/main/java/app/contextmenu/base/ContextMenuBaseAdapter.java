package app.contextmenu.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.util.ContentHelper;

/**
 * Base adapter for context menu bottom sheets.
 * This class already handles binding of headers and items, and inflates it to the view.
 * If header doesn't need to be used, implement the method {@link ContextMenuBaseAdapter#hasHeader()}
 * and return <code>false</code>. The layout of a single item is returned by
 * {@link ContextMenuBaseAdapter#getItemLayoutId()}; make sure the id of the {@link TextView}
 * title in it is <code>title</code>.
 */
public abstract class ContextMenuBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final FrameLayout container;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.row_bottom_sheet_header_container);
            title = itemView.findViewById(R.id.row_bottom_sheet_header_text_view);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public final View.OnClickListener listener;

    public ContextMenuBaseAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whether this adapter has a header view. If it does, then the first item is the header.
     * To change the display of the content of header,
     * please, use the {@link ContextMenuBaseAdapter#bindHeader(HeaderViewHolder, int)} method and apply the changes.
     *
     * @return true to use a header view, false otherwise.
     * @see ContextMenuBaseAdapter#getItemCount()
     * @see ContextMenuBaseAdapter#bindHeader(HeaderViewHolder, int)
     */
    public abstract boolean hasHeader();

    /**
     * Gets the layout of a single item. It is inflated into a view in the method
     * {@link ContextMenuBaseAdapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @return the resource id of the layout to display the single item data.
     * @see ContextMenuBaseAdapter#getItemCount()
     * @see ContextMenuBaseAdapter#bindItem(ItemViewHolder, int)
     */
    public abstract int getItemLayoutId();

    /**
     * Gets the number of items, without the header.
     *
     * @return the number of items.
     * @see ContextMenuBaseAdapter#getItemCount()
     * @see ContextMenuBaseAdapter#bindItem(ItemViewHolder, int)
     */
    public abstract int getCount();

    /**
     * Gets the value of {@link ContextMenuBaseAdapter#getCount()}. If there are items and the method
     * {@link ContextMenuBaseAdapter#hasHeader()} returns <code>true</code>, then the item count will be
     * incremented by <code>1</code>.
     *
     * @return the number of rows.
     * @see ContextMenuBaseAdapter#hasHeader()
     * @see ContextMenuBaseAdapter#getCount()
     */
    @Override
    public int getItemCount() {
        int totalItems = getCount();
        // With no items the header is not counted either, so an empty menu shows nothing at all.
        if (totalItems > 0) {
            if (hasHeader()) {
                totalItems++;
            }
        }
        return totalItems;
    }

    @Override
    public final long getItemId(int position) {
        // A fixed id for the header that differs from the default item id of -1.
        long headerId = -2L;
        if (hasHeader() && position == 0) {
            return headerId;
        }
        // Subclasses receive the raw adapter position, header included, and must subtract it
        // themselves.
        return getItemIdForPosition(position);
    }

    /**
     * The item index of an adapter position: the header, when shown, takes position 0.
     */
    public int getRealItemPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    /**
     * Every item shares -1 unless overridden, which makes ids not unique when stable ids are on.
     */
    public long getItemIdForPosition(int position) {
        return -1L;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return R.id.view_type_context_menu_header;
        }

        return R.id.view_type_context_menu_item;
    }

    /** {@inheritDoc} */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case R.id.view_type_context_menu_header:
                View header = ContentHelper.inflateLayout(viewGroup, R.layout.row_bottom_sheet_header, viewGroup, false);
                return new HeaderViewHolder(header);

            case R.id.view_type_context_menu_item:
                View item = LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(), viewGroup, false);
                RecyclerView.ViewHolder itemViewHolder = new ItemViewHolder(item);
                // One listener serves all rows; it tells them apart through the tag set during
                // binding.
                itemViewHolder.itemView.setOnClickListener(listener);
                return itemViewHolder;

            default:
                // Only the two view types from getItemViewType can reach here.
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown view type = " , viewType));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_context_menu_header:
                bindHeader((HeaderViewHolder) viewHolder, position);
                return;

            case R.id.view_type_context_menu_item:
                // Converts the adapter position to an index into the items, e.g. row 3 with a
                // header binds item 2.
                if (hasHeader()) {
                    position--;
                }
                bindItem((ItemViewHolder) viewHolder, position);
                return;

            default:
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown view type = " , viewHolder.getItemViewType()));
        }
    }

    /**
     * Binds the data to the views of an item.
     *
     * @param viewHolder the holder instance with the views for this item.
     * @param position   the position of this item in the list, without the header.
     */
    public abstract void bindItem(ItemViewHolder viewHolder, int position);

    /**
     * Binds the data to the views
     *
     * @param viewHolder the holder instance with the views for this item.
     * @param position   the position of this item in the list.
     */
    public abstract void bindHeader(HeaderViewHolder viewHolder, int position);
}
