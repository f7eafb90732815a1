/*
 * Section holding exactly one item at slot itemPosition of the combined list. Slots after that one
 * count one item before them. The item is shown only when numSection exceeds itemPosition. Its id
 * comes from the mapper offset registered in setMapper.
 */
package app.pinned.threads.base;

import androidx.recyclerview.widget.RecyclerView;

import app.core.client.mobile.util.ids.ItemIdMapper;

public abstract class SingleItemAdapter<VH extends RecyclerView.ViewHolder> extends ThreadListAdapter<VH> {

    public ItemIdMapper mapper;
    public int mapperOffset;
    public int itemPosition;

    public SingleItemAdapter(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    final public long getItemId(int position) {
        return mapper.map(mapperOffset, position);
    }

    @Override
    final public int getSectionStart(int captureChildBounds, int captureChildAlign) {
        return captureChildBounds > itemPosition ? 1 : 0;
    }

    @Override
    final public int getBaseItemCount(int numSection) {
        // Example: with itemPosition 2, numSection 2 gives 0 and numSection 3 gives 1.
        return numSection - 1 < itemPosition ? 0 : 1;
    }

    @Override
    final public boolean isSameSection(int section, int position) {
        return section == itemPosition;
    }

    @Override
    final public void setMapper(ItemIdMapper dataSourceBinder) {
        this.mapper = dataSourceBinder;
        mapperOffset = dataSourceBinder.register();
    }

    @Override
    final public int getPositionInSection(int position) {
        return 0;
    }
}
