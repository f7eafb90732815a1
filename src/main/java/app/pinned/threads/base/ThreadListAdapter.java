package app.pinned.threads.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.client.mobile.util.ids.ItemIdMapper;

/**
 * Contract for one section source in a sectioned list: it supplies view holders, stable ids and
 * the mapping between sections and positions.
 */
public abstract class ThreadListAdapter<VH extends RecyclerView.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public abstract long getItemId(int position);

    public abstract void setMapper(ItemIdMapper mapper);

    public abstract boolean isPinnedViewType(int viewType);

    public abstract int getItemViewType(int position);

    public abstract int getSectionStart(int captureChildBounds, int captureChildAlign);

    public abstract boolean isSameSection(int section, int position);

    public abstract int getBaseItemCount(int heightUsed);

    public abstract int getPositionInSection(int position);

    /**
     * No-op by default; subclasses that cache a section layout rebuild it here.
     */
    public void onSectionsChanged(int numSection) {
    }

    /**
     * Number of rows of the list this section is placed into, set by the owning adapter each time
     * it counts its items.
     */
    public int itemOffset;

    public void setItemOffset(int itemOffset) {
        this.itemOffset = itemOffset;
        onSectionsChanged(itemOffset);
    }

    /**
     * Sections of lower priority are placed first; equal priorities keep the order they were
     * added in.
     */
    public int getPriority() {
        return 0;
    }

    /**
     * Number of this section's items shown among count rows.
     */
    public int getSectionItemCount(int count) {
        return getBaseItemCount(count);
    }

    public boolean containsPosition(int position, int itemCount) {
        return getSectionItemCount(itemOffset) > 0 && isSameSection(position, itemCount);
    }

    public int toSectionPosition(int position) {
        return getPositionInSection(position);
    }

    /**
     * Number of this section's items placed before the position.
     */
    public int countItemsBefore(int position, int itemCount) {
        return getSectionItemCount(itemOffset) > 0 ? getSectionStart(position, itemCount) : 0;
    }

    public long getSectionItemId(int position) {
        return getItemId(position);
    }

    public int getSectionItemViewType(int position) {
        return getItemViewType(position);
    }

    public boolean handlesViewType(int viewType) {
        return isPinnedViewType(viewType);
    }

    public VH createViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public void bindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position);
    }
}
