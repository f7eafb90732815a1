/*
 * Lays out a RecyclerView over a group cursor, with a number of fixed rows before it that the
 * subclass gives through getHeaderCount. The constructor keeps the section and the selected group
 * and creates three binders: headerBinder for the header, allGroupsBinder for the all-groups row
 * and groupBinder for the cursor rows. The item count, the ids and the binding offset positions by
 * the fixed-row count. The fixed rows are built and bound here, and the cursor rows go to the
 * superclass and groupBinder.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.deals.threads.adapters.ActionBinding;
import app.deals.threads.adapters.ActionLabelHolder;
import app.deals.threads.adapters.ClickForwarder;
import app.deals.threads.adapters.PickableGroupAdapter;
import app.deals.threads.adapters.TagClickListener2;
import app.deals.threads.adapters.ThreadItemClickListener;
import app.image.request.ImageRequestManager;
import app.pinned.holders.GroupPickedHolder;
import app.pinned.holders.GroupPickerViewHolder;
import app.pinned.holders.HeaderTitleHolder;
import app.util.ContentHelper;
import ui.suggestion.adapter.CursorRecyclerAdapter;

/**
 * Groups of one section (1 deals, 2 discussions) for the group selection sheets. The fixed rows
 * come first: the sheet header at position 0, whose tap expands or collapses the sheet, and the
 * "all groups" row at position 1, which clears the group. The cursor's groups follow, the picked
 * one marked.
 */
public abstract class GroupsListAdapter extends CursorRecyclerAdapter<GroupPickerViewHolder> {

    public final long sectionId;
    public final PepperGroup selectedGroup;
    public final ActionLabelHolder headerBinder;
    public final ActionBinding allGroupsBinder;
    public final PickableGroupAdapter groupBinder;
    /**
     * This key is registered once per adapter, and the fixed rows take their ids by mapping it
     * with their position instead of reading ids from the cursor.
     */
    public final int headerKey = idMapper.register();

    public GroupsListAdapter(Context context, Cursor cursor, GroupsListListener listener,
                             ImageRequestManager imageRequestManager, long sectionId, PepperGroup selectedGroup) {
        super(cursor);
        this.sectionId = sectionId;
        this.selectedGroup = selectedGroup;
        headerBinder = new ActionLabelHolder(context.getResources(), R.string.groups_list_header, listener);
        // "All groups" is the picked row when no group is selected.
        allGroupsBinder = new ActionBinding(listener, sectionId, selectedGroup == null);
        // groupBinder gets the selected group's id through getIdOrMinusOne, so it knows which
        // cursor row is the picked one.
        groupBinder = new PickableGroupAdapter(context, listener, imageRequestManager, PepperGroup.getIdOrMinusOne(selectedGroup));
    }

    /**
     * Number of fixed rows before the groups.
     */
    public abstract int getHeaderCount();

    @Override
    public int getBaseItemCount() {
        // With 5 groups in the cursor and 2 fixed rows, the list has 7 rows.
        return getCursorRowCount() + getHeaderCount();
    }

    @Override
    public long getCursorItemId(int position) {
        if (position < getHeaderCount()) {
            return idMapper.map(headerKey, position);
        }
        // With 2 fixed rows, position 3 reads the id of cursor row 1.
        return super.getCursorItemId(position - getHeaderCount());
    }

    @Override
    public int getCursorItemViewType(int position) {
        // Only position 0 gets the header type here, and every other position, including any
        // further fixed row, takes its type from the superclass.
        if (position == 0) {
            return R.id.view_type_groups_header;
        }
        return super.getCursorItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_groups_header) {
            HeaderTitleHolder holder = new HeaderTitleHolder(ContentHelper.inflateLayout(parent, R.layout.row_keywords_header, parent, false));
            // The header text and click handling are set once when the holder is created, so
            // binding leaves this row untouched.
            holder.title.setText(headerBinder.text);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(new ClickForwarder(headerBinder));
            return holder;
        } else if (viewType == R.id.view_type_groups_all) {
            GroupPickedHolder holder = new GroupPickedHolder(ContentHelper.inflateLayout(parent, R.layout.row_pickable_group, parent, false));
            // The all-groups row has a fixed label, and its click goes to allGroupsBinder through
            // the view's tag.
            holder.groupName.setText(R.string.groups_list_all);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(new TagClickListener2(allGroupsBinder));
            return holder;
        }
        return super.createCursorViewHolder(parent, viewType);
    }

    @Override
    public GroupPickerViewHolder createItemViewHolder(ViewGroup parent) {
        // The cast is needed because the binder returns a general holder type.
        GroupPickerViewHolder holder = (GroupPickerViewHolder) groupBinder.createViewHolder(parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ThreadItemClickListener(groupBinder));
        return holder;
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == R.id.view_type_groups_all) {
            GroupPickedHolder allHolder = (GroupPickedHolder) holder;
            // The check icon shows when no group was selected at construction. INVISIBLE keeps its
            // space, so the row layout stays the same either way.
            allHolder.pickedIcon.setVisibility(allGroupsBinder.isFollowedByMe ? View.VISIBLE : View.INVISIBLE);
        } else if (viewType != R.id.view_type_groups_header) {
            // Cursor rows are shifted past the fixed rows: with 2 fixed rows, position 4 is bound
            // as cursor row 2.
            super.bindCursorViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void bindItemViewHolder(GroupPickerViewHolder holder, int position) {
        groupBinder.bindRow(cursor, holder, position);
    }

    public interface GroupsListListener extends PickableGroupAdapter.PickableGroupListener, ActionBinding.ActionListener,
            ActionLabelHolder.ActionLabelClickListener {
    }
}
