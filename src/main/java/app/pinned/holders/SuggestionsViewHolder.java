/*
 * Row holder that embeds a horizontal list driven by the SuggestionsAdapter passed in. The list is
 * fully configured once, in the constructor.
 */
package app.pinned.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.preisjaeger.R;

import app.ui.divider.SpacingDecoration;
import app.messaging.adapter.SuggestionsAdapter;

public class SuggestionsViewHolder extends RecyclerView.ViewHolder {

    public SuggestionsViewHolder(View itemView, SuggestionsAdapter suggestionsAdapter) {
        super(itemView);
        Context ctx = itemView.getContext();
        RecyclerView recyclerView = itemView.findViewById(R.id.row_suggestions_recycler_view);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner list does not pass its scroll events up to the
        // outer list. Making it not focusable keeps it from taking focus.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // After a fling, the snap helper settles the list with the item nearest its center aligned
        // to the center.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new SpacingDecoration(ctx, R.dimen.thread_detail_suggestions_recycler_view_offset, R.dimen.thread_detail_suggestions_recycler_view_inner_offset));
        recyclerView.setAdapter(suggestionsAdapter);
    }

}
