/*
 * Adds no members to the loader-callback list base and keeps the same type parameters.
 */
package app.content.editor;

import androidx.recyclerview.widget.RecyclerView;

import ui.suggestion.adapter.CursorRecyclerAdapter;

public abstract class LoaderListFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter>
    extends LoaderCallbackFragment<RV, A> {

}
