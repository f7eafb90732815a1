/*
 * Recycler list base whose items flow and wrap in rows through a flexbox layout manager instead of
 * a single linear column.
 */
package app.content.editor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import ui.suggestion.adapter.BaseCursorAdapter;

public abstract class FlexboxRecyclerFragment<RV extends RecyclerView, A extends BaseCursorAdapter>
    extends RecyclerListFragment<RV, RecyclerView.LayoutManager, A> {

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new FlexboxLayoutManager(context);
    }
}
