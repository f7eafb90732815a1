/*
 * Vertical list base that adds saving and restoring of the scroll position, animated jumps and
 * paging through a scroll listener. On each scroll stop the listener asks the owner to load more
 * when the bottom is reached, and it reports which 25-row page is showing. The saved position and
 * pixel offset come back in onActivityCreated. restoreScrollIfPossible applies them once, when the
 * adapter holds enough rows.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.suggestion.adapter.BaseCursorAdapter;

public abstract class LinearListFragment<RV extends RecyclerView, A extends BaseCursorAdapter>
    extends RecyclerListFragment<RV, RecyclerView.LayoutManager, A> {

    /**
     * Adapter position of the first visible row at save time; -1 means nothing to restore.
     */
    public int savedPosition = -1;
    /**
     * Pixel distance of that row from the list's top edge, or from its bottom edge in a reversed
     * layout.
     */
    public int savedPositionOffset = 0;

    public PaginationScrollListener scrollListener;
    /**
     * When true, the next scroll stop skips the load-more check and the flag is cleared.
     */
    public boolean skipScrollCheck = false;

    /**
     * Gates the load-more call at the list bottom.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Enables the page reports sent through onRecyclerScrolled.
     */
    public boolean trackPosition = true;
    /**
     * Enables the onReachedTop call when the first row is visible at a scroll stop.
     */
    public boolean autoLoadEnabled = false;

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must follow the super call, because the listener's constructor reads recyclerView and
        // its layout manager, which the parent sets there.
        scrollListener = new PaginationScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        recyclerView.removeOnScrollListener(scrollListener);
        // RecyclerListFragment.onDestroyView unregisters the adapter observer.
        super.onDestroyView();
    }

    public void restoreScrollPosition(RecyclerView.Adapter adapter) {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(savedPosition, savedPositionOffset);
        // Cleared after use so the saved position is applied only once.
        savedPosition = -1;
        savedPositionOffset = 0;
    }

    public boolean isPositionVisible(int adapterPosition) {
        // True when the position lies between the first and last visible rows, both ends included.
        return !(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > adapterPosition || ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() < adapterPosition);
    }

    public void scrollToTop(boolean animated) {
        if (animated) {
            // Far from the top, it first jumps so row 10 is in view, and the smooth scroll then
            // animates across about ten rows. For example, from row 200 it jumps to 10 and then
            // glides to 0.
            if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 10) {
                ((LinearLayoutManager) layoutManager).scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        } else {
            ((LinearLayoutManager) layoutManager).scrollToPosition(0);
        }
    }

    public void restoreScrollIfPossible() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            // Waits until the adapter holds the saved row. For example, a saved position of 40 is
            // skipped while only 25 rows are loaded and is tried again on a later call.
            if (count > 0 && savedPosition != -1 && savedPosition < count) {
                restoreScrollPosition(adapter);
            }
        }
    }

    public void scrollToLastItem(boolean animated) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            if (count == 0) {
                return;
            }
            if (animated) {
                int first = 10;
                // With 100 rows and row 30 the last visible, it jumps to row 90 and then
                // smooth-scrolls to row 99.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() < count - first) {
                    ((LinearLayoutManager) layoutManager).scrollToPosition(count - first);
                }
                recyclerView.smoothScrollToPosition(count - 1);
            } else {
                ((LinearLayoutManager) layoutManager).scrollToPosition(count - 1);
            }
        }
    }

    public void scrollToPosition(final int adapterPosition, boolean animated) {
        if (animated) {
            int first = 10;
            int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // Jumps to within ten rows of the target from either side before animating. For
            // example, target 5 with row 50 first visible jumps to 15, and target 80 with row 20
            // last visible jumps to 70.
            if (firstVisible > adapterPosition + first) {
                ((LinearLayoutManager) layoutManager).scrollToPosition(adapterPosition + first);
            } else {
                int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (lastVisible < adapterPosition - first) {
                    ((LinearLayoutManager) layoutManager).scrollToPosition(adapterPosition - first);
                }
            }
            recyclerView.smoothScrollToPosition(adapterPosition);
        } else {
            ((LinearLayoutManager) layoutManager).scrollToPosition(adapterPosition);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("state:saved_position", -1);
            savedPositionOffset = savedInstanceState.getInt("state:saved_position_offset", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the empty-view flag under the same key EmptyViewFragment uses.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());

        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION) {
            int offset = 0;
            outState.putInt("state:saved_position", position);
            View holder = ((LinearLayoutManager) layoutManager).findViewByPosition(position);
            boolean reverse = ((LinearLayoutManager) layoutManager).getReverseLayout();
            if (reverse) {
                // In a reversed layout the offset is measured up from the padded bottom edge to
                // the row's bottom.
                offset = recyclerView.getBottom() - recyclerView.getPaddingBottom()
                    - (holder == null ? 0 : holder.getBottom());
            } else {
                // Distance of the row's top below the list's padded top. For example, a row top of
                // 40, a list top of 0 and top padding of 16 give 24. A row view that is not found
                // counts as 0.
                offset = (holder == null ? 0 : holder.getTop())
                    - recyclerView.getTop() - recyclerView.getPaddingTop();
            }
            outState.putInt("state:saved_position_offset", offset);
        }
    }

    public abstract void onRecyclerViewCreated(RecyclerView recyclerView);

    public void onReachedTop(RecyclerView recyclerView) {

    }

    public abstract void onRecyclerScrolled(RecyclerView recyclerView, int newPage, int relativePos);

    public static class PaginationScrollListener extends RecyclerView.OnScrollListener {

        public final LinearListFragment owner;
        public final RecyclerView recyclerView;
        public final LinearLayoutManager layoutManager;
        public final Runnable scrollAction;

        public boolean wasAtBottom = false;
        public int lastItemCount = 0;
        public int lastPage = -1;

        public PaginationScrollListener(LinearListFragment owner) {
            this.owner = owner;
            this.recyclerView = owner.recyclerView;
            this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            this.scrollAction = recyclerView::invalidateItemDecorations;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (owner.autoLoadEnabled && firstVisibleItem == 0) {
                    owner.onReachedTop(recyclerView);
                }
                // First visible position plus the visible child count. For example, 40 + 10 = 50
                // against 50 items means the bottom is on screen.
                int itemsInScreen = firstVisibleItem + layoutManager.getChildCount();

                boolean isAtBottom = itemsInScreen >= totalItemCount;
                boolean isChangeOriginated = owner.trackPosition;
                // When skipScrollCheck is set, the assignment clears it and yields false, which
                // skips this one check; otherwise loadMoreEnabled decides.
                boolean pageBottomReached = owner.skipScrollCheck
                    ? (owner.skipScrollCheck = false)
                    : owner.loadMoreEnabled;

                // Fires on each arrival at the bottom, or again if the item count grew since the
                // last stop, so resting at the bottom does not repeat the call.
                if (pageBottomReached && (!wasAtBottom || totalItemCount > lastItemCount) && isAtBottom) {
                    if (isChangeOriginated) {
                        // Check if we are on the actual fetched page, or advanced further
                        BaseCursorAdapter adapter = owner.getAdapter();

                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        int cursorPosition = adapter.toCursorPosition(lastPosition);
                        // Rows are grouped in pages of 25 cursor rows. For example, cursor row 60
                        // is page 2, whose first cursor row is 50.
                        int contentId = cursorPosition / 25;

                        if (lastPage != contentId) {
                            int adapterPosition = adapter.toAdapterPosition(contentId * 25);
                            owner.onRecyclerScrolled(recyclerView, contentId, adapterPosition);
                        }
                    }
                    owner.onRecyclerViewCreated(recyclerView); // load more
                }
                lastItemCount = totalItemCount;
                wasAtBottom = isAtBottom;

                if (isChangeOriginated) {
                    BaseCursorAdapter adapter = owner.getAdapter();

                    int cursorPosition = adapter.toCursorPosition(firstVisibleItem);
                    // Negative cursor positions are skipped, and lastPage is updated only in this
                    // block.
                    if (cursorPosition >= 0) {
                        int contentId = cursorPosition / 25;

                        if (lastPage != contentId) {
                            int adapterPosition = adapter.toAdapterPosition(contentId * 25);
                            owner.onRecyclerScrolled(recyclerView, contentId, adapterPosition);
                            lastPage = contentId;
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // When the list cannot scroll further down, item decorations are invalidated in a
            // later main-thread pass rather than inside this scroll callback.
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.post(scrollAction);
            }
        }
    }
}
