/*
 * Sets up a nested horizontal RecyclerView of keyword suggestions once per holder, wires in the
 * given KeywordAdapter and exposes the layout manager as a public field.
 */
package app.pinned.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.messaging.adapter.KeywordAdapter;
import app.ui.divider.SpacingDecoration;
import com.pelnono.apps.android.widget.layoutmanager.HorizontalLinearLayoutManager;
import com.preisjaeger.R;

public class KeywordSuggestionsHolder extends RecyclerView.ViewHolder {
    public final HorizontalLinearLayoutManager suggestionsLayoutManager;

    public KeywordSuggestionsHolder(View itemView, KeywordAdapter keywordAdapter) {
        super(itemView);

        final Context context = itemView.getContext();

        final RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.row_thread_keyword_suggestions_recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when adapter content changes.
        // Disabling nested scrolling and focus keeps the inner list from joining the outer list's
        // scrolling and from taking focus.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        suggestionsLayoutManager = new HorizontalLinearLayoutManager(context);
        recyclerView.setLayoutManager(suggestionsLayoutManager);

        // The decoration is added here in the constructor, so each holder gets it once; adding it
        // again on every bind would stack the offsets.
        recyclerView.addItemDecoration(new SpacingDecoration(context, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_offset, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_inner_offset));

        recyclerView.setAdapter(keywordAdapter);
    }
}
