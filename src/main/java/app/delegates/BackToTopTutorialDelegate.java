package app.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.core.client.mobile.badge.model.BackToTopModel;
import app.pinned.threads.base.ThreadListAdapter;
import app.pinned.holders.CardHolderTwo;
import app.deals.threads.adapters.BackToTopTutorialBinder;

public class BackToTopTutorialDelegate extends ThreadListAdapter {

    public final BackToTopTutorialBinder presenter;
    public BackToTopModel model;
    public int itemCount;

    public BackToTopTutorialDelegate(BackToTopTutorialBinder presenter) {
        this.presenter = presenter;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing to bind.
        final CardHolderTwo holder = (CardHolderTwo) viewHolder;
    }

    @Override public long getItemId(int position) {
        // itemCount is cached in setModel, so setModel must run before any id is requested.
        return model.getItemId(itemCount, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return presenter.createHolder(parent);
    }

    @Override public void setModel(BackToTopModel model) {
        this.model = model;
        this.itemCount = model.getItemCount();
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

    @Override public int getSectionIndex(int position) {
        // Positions above 25 fall in the second section.
        return position > 25 ? 1 : 0;
    }

    @Override public int getSectionCount(int position) {
        return 0;
    }

    @Override public boolean isTutorialPosition(int position, int position2) {
        // Only true past position 25, when the second position is exactly two after the first.
        return position2 > 25 && position2 == position + 2;
    }

    @Override public int getTutorialSpan(int position, int position2) {
        // Span 1 only past position 25 when the second position directly follows the first;
        // otherwise 0.
        return position2 > 25 && position2 == position + 1 ? 1 : 0;
    }

}
