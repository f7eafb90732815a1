package ui.suggestion.adapter;

import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.core.client.mobile.util.ids.ItemIdMapper;
import app.pinned.threads.base.ThreadListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The superclass is typed with the plain ViewHolder so that sections can return holders of other
 * classes; VH only types createItemViewHolder and bindItemViewHolder.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends BaseCursorAdapter<RecyclerView.ViewHolder> {

    public Cursor cursor;
    public final ItemIdMapper idMapper;
    /**
     * Key registered for ordinary cursor rows and used by getCursorItemId.
     */
    public int mapperKey;
    /**
     * Null until the first addSection, then kept in ascending priority order.
     */
    public List<ThreadListAdapter> sections = null;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        // Set in the constructor because RecyclerView refuses to change stable-id mode once the
        // adapter has observers, and getItemId here returns mapped ids.
        setHasStableIds(true);
        idMapper = new ItemIdMapper(25);
        mapperKey = idMapper.register();
    }

    @Override
    public final int toAdapterPosition(int position) {
        // A result of zero or less is returned without adding any section rows.
        int offset = getSectionOffset(position);
        if (offset > 0) {
            int count = sections != null ? sections.size() : 0;
            if (count > 0) {
                // Sections are visited from last to first, and each adds the rows it reports for
                // the running offset, so the cursor position is shifted past the section rows in
                // front of it.
                int i = count - 1;
                while (i >= 0) {
                    ThreadListAdapter section = sections.get(i);
                    offset += section.getSectionItemCount(offset);
                    i--;
                }
            }
        }
        return offset;
    }

    public int getSectionOffset(int position) {
        return position;
    }

    @Override
    public final int toCursorPosition(int position) {
        // Section rows are stripped first, then the getCursorOffset hook adjusts the resulting
        // index.
        return getCursorOffset(toCursorIndex(position));
    }

    public int getCursorOffset(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        int count = getBaseItemCount();
        List<ThreadListAdapter> listAdapters = sections;
        int sectionsCount = listAdapters != null ? listAdapters.size() : 0;
        if (sectionsCount > 0) {
            // Sections run from last to first; each is told the running count as its offset and
            // then adds its rows. With 10 base rows, a last section reporting 1 row and a first
            // reporting 2, the offsets are 10 and 11 and the total is 13.
            for (int i = sectionsCount - 1; i >= 0; --i) {
                ThreadListAdapter section = sections.get(i);
                section.setItemOffset(count);
                // Because getItemCount re-sets each section's offset, the routing loops below that
                // call it also refresh those offsets.
                count += section.getSectionItemCount(count);
            }
        }
        return count;
    }

    public int getBaseItemCount() {
        // TailCursorAdapter overrides this to count one extra tail row.
        return getCursorRowCount();
    }

    @Override
    public final long getItemId(int position) {
        List<ThreadListAdapter> items = sections;
        if (items != null && items.size() > 0) {
            for (ThreadListAdapter section : items) {
                if (section.containsPosition(position, getItemCount())) {
                    return section.getSectionItemId(section.toSectionPosition(position));
                }
                position -= section.countItemsBefore(position, getItemCount());
            }
        }
        return getCursorItemId(position);
    }

    public long getCursorItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            // The id comes from the value in the row's first column, mapped under mapperKey; -1 is
            // returned when there is no cursor or no row at that position.
            return idMapper.map(mapperKey, cursor.getLong(0));
        } else {
            return -1;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int count = sections != null ? sections.size() : 0;
        if (count > 0) {
            for (ThreadListAdapter section : sections) {
                if (section.containsPosition(position, getItemCount())) {
                    return section.getSectionItemViewType(section.toSectionPosition(position));
                }
                position -= section.countItemsBefore(position, getItemCount());
            }
        }
        return getCursorItemViewType(position);
    }

    public int getCursorItemViewType(int position) {
        // By default every cursor row has the same view type.
        return getCursorViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sections are asked first, so a section that claims a view type takes those holders even
        // when the type is also a cursor view type.
        if (sections != null) {
            for (ThreadListAdapter section : sections) {
                if (section.handlesViewType(viewType)) {
                    return section.createViewHolder(parent, viewType);
                }
            }
        }
        return createCursorViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        if (viewType == getCursorViewType()) {
            return createItemViewHolder(parent);
        } else {
            // Subclasses catch their own view types before calling up to here, so only types
            // unknown to every level reach this throw.
            throw new IllegalArgumentException("Unknown view type = " + viewType);
        }
    }

    public int getCursorViewType() {
        return R.id.view_type_cursor_item;
    }

    public abstract VH createItemViewHolder(ViewGroup parent);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (sections != null) {
            for (ThreadListAdapter section : sections) {
                if (section.containsPosition(position, getItemCount())) {
                    section.bindViewHolder(holder, section.toSectionPosition(position));
                    return;
                }
                position -= section.countItemsBefore(position, getItemCount());
            }
        }
        bindCursorViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == getCursorViewType()) {
            // The cast holds because holders of the cursor view type are only created by
            // createItemViewHolder.
            bindItemViewHolder((VH) holder, position);
        } else {
            throw new IllegalArgumentException("Unknown item view type = " + type);
        }
    }

    public int toCursorIndex(int position) {
        if (sections != null) {
            for (ThreadListAdapter section : sections) {
                // Each section subtracts the rows it places before the position, in priority
                // order, leaving a cursor index.
                position -= section.countItemsBefore(position, getItemCount());
            }
        }
        return position;
    }

    public abstract void bindItemViewHolder(VH vh, int position);

    public final int getCursorRowCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public long getColumnLong(int position, String columnName) {
        if (cursor != null && cursor.moveToPosition(position)) {
            // A missing cursor or row gives 0, which cannot be told apart from a stored 0.
            return cursor.getLong(cursor.getColumnIndex(columnName));
        }
        return 0;
    }

    public final long getAdapterColumnLong(int position, String columnName) {
        return getColumnLong(toCursorIndex(position), columnName);
    }

    public long getLastColumnLong(String columnName) {
        // Reads the last row; returns 0 when the cursor is null or empty.
        if (cursor != null && cursor.moveToLast()) {
            return cursor.getLong(cursor.getColumnIndex(columnName));
        }
        return 0;
    }

    public void addSection(ThreadListAdapter section) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        int priority = section.getPriority();
        int index = 0;
        // The new section goes after every section with equal or lower priority, so equal
        // priorities keep insertion order. Adding priority 2 to [1, 3] inserts it at index 1;
        // adding 3 puts it at the end.
        while (index < sections.size() && priority >= sections.get(index).getPriority()) {
            index ++;
        }
        // Sections get the shared mapper so their ids come from the same ItemIdMapper as the
        // cursor rows. No notify is sent; callers refresh the list.
        section.setMapper(idMapper);
        sections.add(index, section);
    }

    public void removeSection(ThreadListAdapter section) {
        if (sections != null) {
            // No notify is sent here either.
            sections.remove(section);
        }
    }

    /**
     * Tells the list that the row at this cursor position changed or went away.
     */
    public void onItemChanged(int position) {
        notifyItemChanged(toAdapterPosition(position));
    }

    /**
     * The argument is a cursor position and is shifted past the section rows before being
     * reported.
     */
    public void onItemRemoved(int position) {
        notifyItemRemoved(toAdapterPosition(position));
    }

    public Cursor swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        // Passing the current cursor again returns null and sends no refresh.
        if (newCursor == oldCursor) {
            return null;
        }
        cursor = newCursor;
        notifyDataSetChanged();
        // The old cursor is handed back without being closed.
        return oldCursor;
    }

}
