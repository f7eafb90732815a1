/*
 * Lays out a country picker list from two cursors. It starts with a fixed "no country" row. When
 * topCursor has rows, a most-used header and those rows follow. Last come an all-countries header
 * and the rows of the main cursor. Ids, view types and binding all derive section boundaries from
 * getTopHeaderPosition and getAllHeaderPosition, so those two must stay in step with
 * getBaseItemCount. Country rows are created and bound by a nested country adapter, and the
 * no-country row reports clicks through SelectionState.
 */
package app.messaging.adapter;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.pinned.holders.CountryHeaderViewHolder;
import app.pinned.holders.CountrySelectViewHolder;
import app.pinned.holders.CountryViewHolder;
import app.deals.threads.adapters.EmptyHolderStub;
import app.deals.threads.adapters.FeedbackClickListener;
import app.deals.threads.adapters.SelectionState;
import app.util.ContentHelper;

public class CountryListAdapter extends CursorRecyclerAdapter {
    /**
     * Registered with the inherited idMapper when the instance is built; the three fixed rows are
     * mapped under it with the values 2, 1 and 0.
     */
    public final int headerId = idMapper.register();
    public final EmptyHolderStub emptyHolder;
    public final SelectionState selectionState;
    public Cursor topCursor;
    public final app.deals.threads.adapters.CountryListAdapter countryAdapter;
    /**
     * A separate mapper key for top rows, so their order values are mapped apart from those of
     * main-cursor rows, which use mapperKey.
     */
    public int topKey = idMapper.register();

    public CountryListAdapter(Listener listener) {
        super(null);

        this.countryAdapter = new app.deals.threads.adapters.CountryListAdapter(listener);
        this.selectionState = new SelectionState(listener);
        this.emptyHolder = new EmptyHolderStub();
    }

    @Override
    public long getCursorItemId(int position) {
        if (0 == position) {
            // The "no country" row gets its own mapped header id.
            return idMapper.map(headerId, 2L);
        }
        // A top row is found by subtracting the header position and one; if the cursor can't move
        // there, the lookup goes on to the main-cursor section.
        int topRows = topCursor == null ? 0 : topCursor.getCount();
        if (topRows > 0) {
            int headerPosition = getTopHeaderPosition();
            if (position == headerPosition) {
                return idMapper.map(headerId, 1L);
            } else if (topCursor.moveToPosition(position - headerPosition - 1)) {
                return idMapper.map(topKey, topCursor.getLong(topCursor.getColumnIndex("country_lists_order")));
            }
        }
        int rows = cursor == null ? 0 : cursor.getCount();
        if (rows > 0) {
            int headerPosition = getAllHeaderPosition();
            if (position == headerPosition) {
                return idMapper.map(headerId, 0L);
            } else if (cursor.moveToPosition(position - headerPosition - 1)) {
                return idMapper.map(mapperKey, cursor.getLong(cursor.getColumnIndex("country_lists_order")));
            }
        }
        return super.getCursorItemId(position);
    }

    @Override
    public int getCursorItemViewType(int position) {
        if (position == 0) {
            return R.id.view_type_no_country;
        }
        int topRows = topCursor == null ? 0 : topCursor.getCount();
        if (topRows > 0) {
            int headerPosition = getTopHeaderPosition();
            if (position == headerPosition) {
                return R.id.view_type_country_header;
            }
            // A top row whose country_lists_is_top is not 1 falls through to the checks below and
            // ends with the plain cursor view type.
            if (topCursor.moveToPosition(position - headerPosition - 1)) {
                if (topCursor.getInt(topCursor.getColumnIndex("country_lists_is_top")) == 1) {
                    return R.id.view_type_country_top;
                }
            }
        }
        int rows = cursor == null ? 0 : cursor.getCount();
        if (rows > 0) {
            int headerPosition = getAllHeaderPosition();
            if (position == headerPosition) {
                return R.id.view_type_country_header;
            }
            // Every main-cursor row gets the plain cursor view type, whatever its is_top value.
            if (cursor.moveToPosition(position - headerPosition - 1)) {
                if (cursor.getInt(cursor.getColumnIndex("country_lists_is_top")) == 1) {
                    return getCursorViewType();
                }
            }
        }
        return getCursorViewType();
    }

    public final int getTopHeaderPosition() {
        // The header sits at 1, right after the "no country" row, whenever topCursor has rows.
        return topCursor != null && topCursor.getCount() > 0 ? 1 : RecyclerView.NO_POSITION;
    }

    /**
     * With 3 top rows the list reads 0 no country, 1 top header, 2 to 4 top rows, then the all
     * header at 3 + 2 = 5. Without top rows it sits at 1, and with no main cursor there is no all
     * header.
     */
    public final int getAllHeaderPosition() {
        if (cursor == null) {
            return RecyclerView.NO_POSITION;
        }
        if (topCursor != null && topCursor.getCount() > 0) {
            return topCursor.getCount() + 2;
        }
        return 1;
    }

    @Override
    public int getBaseItemCount() {
        int rows = getCursorRowCount();
        // When the main cursor has no rows the list is empty, so the no-country row and any top
        // section are hidden too.
        if (rows == 0) {
            return rows;
        }
        int topRows = topCursor == null ? 0 : topCursor.getCount();
        // Worked case: 3 top rows and 10 main rows give 3 headers, counting the no-country row,
        // and 3 + 3 + 10 = 16 items, positions 0 to 15.
        int headers = 1 + (topRows > 0 ? 1 : 0) + (rows > 0 ? 1 : 0);
        return headers + topRows + rows;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return countryAdapter.createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The position is passed to the country adapter unchanged, together with the main cursor.
        countryAdapter.bindViewHolder(cursor, (CountrySelectViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_no_country: {
                CountryViewHolder holder = new CountryViewHolder(ContentHelper.inflateLayout(parent, R.layout.row_country, parent, false));
                holder.countryNameText.setText(R.string.country_none);
                // The click listener is attached only if a selection callback exists when the
                // holder is created; a holder made without one never gets a listener here.
                if (selectionState.callback != null) {
                    holder.itemView.setTag(holder);
                    holder.itemView.setOnClickListener(new FeedbackClickListener(selectionState));
                }
                return holder;
            }
            case R.id.view_type_country_top:
                return countryAdapter.createViewHolder(parent);
            case R.id.view_type_country_header:
                return new CountryHeaderViewHolder(ContentHelper.inflateLayout(parent, R.layout.row_country_header, parent, false));
            default:
                return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case R.id.view_type_no_country: {
                CountryViewHolder holder = (CountryViewHolder) viewHolder;
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout
                // doesn't shift when the selection changes.
                if (selectionState.isSelected) {
                    holder.countryPickedImage.setVisibility(View.VISIBLE);
                } else {
                    holder.countryPickedImage.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.view_type_country_top:
                // Top rows bind from topCursor at the position minus the header position minus
                // one, so position 2 reads top row 0.
                countryAdapter.bindViewHolder(topCursor, (CountrySelectViewHolder) viewHolder, position - getTopHeaderPosition() - 1);
                break;
            case R.id.view_type_country_header: {
                CountryHeaderViewHolder holder = (CountryHeaderViewHolder) viewHolder;
                // Both headers share one view type, so only the position tells the most-used
                // header from the all header.
                if (position == getTopHeaderPosition()) {
                    holder.countryHeaderText.setText(R.string.country_header_most_used);
                } else {
                    holder.countryHeaderText.setText(R.string.country_header_all);
                }
                break;
            }
            default:
                // Subtracting the all-header position and one turns a list position into a
                // main-cursor index; with the all header at 5, position 6 becomes row 0.
                super.bindCursorViewHolder(viewHolder, position - getAllHeaderPosition() - 1);
                break;
        }
    }

    public interface Listener extends app.deals.threads.adapters.CountryListAdapter.CountryClickListener, SelectionState.SelectionCallback {

    }
}
