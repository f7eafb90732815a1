/*
 * Provides one tutorial row whose stable id comes from an ItemIdMapper and whose section answers
 * change for positions past 25. setMapper registers with the mapper and keeps the returned key,
 * getItemId maps that key together with the position, and holder creation goes to the
 * BackToTopTutorialBinder.
 */
package app.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.core.client.mobile.util.ids.ItemIdMapper;
import app.pinned.threads.base.ThreadListAdapter;
import app.pinned.holders.CardHolderTwo;
import app.deals.threads.adapters.BackToTopTutorialBinder;

public class BackToTopTutorialDelegate extends ThreadListAdapter {

    public final BackToTopTutorialBinder presenter;
    public ItemIdMapper model;
    public int itemCount;

    public BackToTopTutorialDelegate(BackToTopTutorialBinder presenter) {
        this.presenter = presenter;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing to bind.
        final CardHolderTwo holder = (CardHolderTwo) viewHolder;
    }

    @Override public long getItemId(int position) {
        // itemCount is the key taken in setMapper, so setMapper must run before any id is requested.
        return model.map(itemCount, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return presenter.createViewHolder(parent);
    }

    /**
     * Each call registers again and replaces both the mapper and the stored key.
     */
    @Override public void setMapper(ItemIdMapper model) {
        this.model = model;
        this.itemCount = model.register();
    }

    @Override public int getItemViewType(int position) {
        return R.id.view_type_delegate_back_to_top_tutorial;
    }

    @Override public int getItemCount() {
        return 1;
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_delegate_back_to_top_tutorial;
    }

    /**
     * One base item only when position exceeds 25: 26 gives 1, 25 gives 0.
     */
    @Override public int getBaseItemCount(int position) {
        return position > 25 ? 1 : 0;
    }

    @Override public int getPositionInSection(int position) {
        return 0;
    }

    /**
     * True only when position2 is past 25 and exactly two after position: (24, 26) gives true,
     * (25, 26) gives false.
     */
    @Override public boolean isSameSection(int position, int position2) {
        return position2 > 25 && position2 == position + 2;
    }

    /**
     * Returns 1 when position2 is past 25 and directly follows position: (25, 26) gives 1, (24,
     * 26) gives 0.
     */
    @Override public int getSectionStart(int position, int position2) {
        return position2 > 25 && position2 == position + 1 ? 1 : 0;
    }

}
