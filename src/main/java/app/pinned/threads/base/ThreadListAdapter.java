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
}
