/*
 * Adds pull-to-refresh to the cursor-backed list fragment. The layout must contain a
 * SwipeRefreshLayout with id swipe_container, and swiping is disabled whenever the empty view is
 * visible, both at view creation and on each visibility change. A pull, refresh() and onRefresh()
 * all call refreshContent(true). For an empty list that shows the empty view's loading state;
 * otherwise it shows the refresh indicator and, when position tracking is on, requests the page
 * holding the first visible item.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.apps.android.widget.EmptyView;

import app.android.client.core.application.Refreshable;
import ui.suggestion.adapter.BaseCursorAdapter;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import com.preisjaeger.R;

public abstract class BaseSwipeRefreshFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter>
        extends CursorLoaderFragment<RV, A>
        implements SwipeRefreshLayout.OnRefreshListener,
        EmptyView.OnVisibilityChangedListener,
        Refreshable {

    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // A layout without the view fails at view creation instead of on the first refresh.
        if (swipeRefreshLayout == null) {
            throw new RuntimeException(
                    "Your content must have a androidx.swiperefreshlayout.widget.SwipeRefreshLayout" +
                            " whose id attribute is 'R.id.swipe_container'");
        }

        Context context = getContext();
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(context, R.color.swipeRefreshLayoutBackground));
        swipeRefreshLayout.setColorSchemeColors(
                context.getColor(R.color.swipeRefreshLayoutProgress));
        swipeRefreshLayout.setOnRefreshListener(this);

        emptyView.setOnVisibilityChangedListener(this);
        swipeRefreshLayout.setEnabled(!(emptyView.getVisibility() == View.VISIBLE));
    }

    public void refreshContent(boolean showRefresh) {
        // Before the empty view exists there is nothing to show, so the call is ignored.
        if (emptyView == null) {
            return;
        }

        BaseCursorAdapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setType(EmptyView.Type.LOADING);
        } else {
            swipeRefreshLayout.setRefreshing(showRefresh);

            if (trackPosition) {
                // Ask again for the page holding the first visible item
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                // Pages hold 25 cursor rows. First visible row 60 gives page 2 starting at row 50,
                // and that row's adapter position goes to onRecyclerScrolled. Rows 0 to 24 form
                // page 0, which is never requested, and a negative position skips the request.
                int firstVisibleCursorPosition = adapter.toCursorPosition(lm.findFirstVisibleItemPosition());
                if (firstVisibleCursorPosition >= 0) {
                    int pageToAsk = firstVisibleCursorPosition / 25;
                    int firstCursorOfPage = pageToAsk * 25;
                    if (pageToAsk > 0) {
                        adapter.toAdapterPosition(firstCursorOfPage);
                        onRecyclerScrolled(recyclerView,
                                pageToAsk, adapter.toAdapterPosition(firstCursorOfPage));
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onRefresh() {
        refreshContent(true);
    }

    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refresh() {
        refreshContent(true);
    }

    @Override
    public void onVisibilityChanged(EmptyView ev, int newVisibility) {
        // Keeps swiping disabled exactly while the empty view is visible.
        swipeRefreshLayout.setEnabled(!(newVisibility == View.VISIBLE));
    }
}
