/*
 * Handles a click on one row of a ThreadCommentsFragment's list. The stored adapter position is
 * turned into a cursor position, which drives the fragment's selection, the comment highlight and
 * a scroll to that row.
 */
package app.ui.fragment2;

import android.view.View;

import app.messaging.adapter.AbstractFeedAdapter;

public class SelectionClickListener implements View.OnClickListener {
    public final ThreadCommentsFragment fragment;
    public final int position;

    public SelectionClickListener(ThreadCommentsFragment threadCommentsFragment, int position) {
        this.fragment = threadCommentsFragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ThreadCommentsFragment.getRecyclerView(this.fragment).destroyDrawingCache();
        // Selection, highlight and scroll use the cursor position. notifyItemRangeChanged below
        // keeps the adapter position because it addresses RecyclerView rows.
        int itemPosition = ((AbstractFeedAdapter) this.fragment.adapter).toCursorPosition(this.position);
        ThreadCommentsFragment threadCommentsFragment = this.fragment;
        AbstractFeedAdapter adapter = (AbstractFeedAdapter) threadCommentsFragment.adapter;
        int position = this.position;
        boolean updated = threadCommentsFragment.updateSelection(itemPosition);
        // The row is marked for the comment binder's highlight even when nothing changed; only a
        // real change triggers a redraw of that one row.
        adapter.commentHelper.highlightedPosition = itemPosition;
        if (updated) {
            adapter.notifyItemRangeChanged(position, 1, null);
        }
        this.fragment.scrollToPosition(itemPosition, true);
    }
}
