/*
 * Vertical linear list fragment with endless loading, grouped-section tracking and saving and
 * restoring of the scroll position. An EndlessScrollListener is attached in the view override and
 * removed in Z(). Each time scrolling goes idle, the listener asks the fragment to load more when
 * the end is in view and either it was not at the end at the last idle or the item count has
 * grown. It also reports through onRecyclerViewScrolled the bucket of 25 groups that holds the
 * first visible item. The saved position and offset are restored by restorePositionIfNeeded once
 * the adapter holds that many items, and then they are cleared.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.mobile.app.core.ui.list.adapter.GroupedRecyclerAdapter;

public abstract class LinearLayoutRecyclerViewFragment<RV extends RecyclerView, A extends GroupedRecyclerAdapter>
        extends RecyclerViewFragment {

    public static class EndlessScrollListener extends RecyclerView.OnScrollListener {

        public final LinearLayoutRecyclerViewFragment fragment;
        public final RecyclerView recyclerView;
        public final LinearLayoutManager layoutManager;
        public final Runnable scrollCheckAction;

        public EndlessScrollListener(LinearLayoutRecyclerViewFragment<?, ?> fragment) {
            this.fragment = fragment;
            recyclerView = fragment.recyclerView;
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The bound reference captures this recyclerView, and it is posted later whenever the
            // list can no longer scroll down.
            scrollCheckAction = recyclerView::w;
        }

        @Override
        public void a(RecyclerView view, int dx, int dy) {
            if (!view.canScrollVertically(1)) {
                // Posting defers the action to the view's message queue so it does not run inside
                // the scroll callback.
                view.post(scrollCheckAction);
            }
        }

        /**
         * These three fields carry state from one idle event to the next; lastBucket starts at -1
         * so the first bucket found is always reported.
         */
        public int previousItemCount = 0;
        public boolean wasAtEnd = false;
        public int lastBucket = -1;

        @Override
        public void a(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                final int totalItemCount = layoutManager.t();
                final int firstVisibleItem = layoutManager.E();
                if(fragment.notifyAtTopEnabled && firstVisibleItem == 0) {
                    fragment.onReachedTop(view);
                }
                final int visibleItemCount = layoutManager.r();

                // Example: first visible 40, 10 visible and 50 in total gives 40 + 10 >= 50, so
                // the list counts as at its end.
                final boolean isAtEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
                final boolean groupingEnabled = fragment.groupingEnabled;
                final boolean autoLoadEnabled;
                // skipNextLoad suppresses auto-loading for exactly one idle event and is reset
                // here.
                if (fragment.skipNextLoad) {
                    autoLoadEnabled = false;
                    fragment.skipNextLoad = false;
                } else {
                    autoLoadEnabled = fragment.autoLoadEnabled;
                }

                // Example: at an idle at the end with 50 items, a load starts. At the next idle,
                // still at the end with 50 items, nothing happens. Once the count grows to 75,
                // reaching the end loads again.
                if (autoLoadEnabled && (!wasAtEnd || totalItemCount > previousItemCount) && isAtEnd) {
                    if (groupingEnabled) {
                        final GroupedRecyclerAdapter adapter = fragment.getRecyclerAdapter();
                        // groups are reported in buckets of 25
                        final int lastDateIndex = adapter.getGroupIndex(layoutManager.F());
                        // Example: group index 60 gives bucket 60 / 25 = 2, whose first group is
                        // 50.
                        final int lastBucket = lastDateIndex / 25;
                        // This local shadows the field; the field is compared here but updated
                        // only in the block below.
                        if (this.lastBucket != lastBucket) {
                            final int headerTextsPosition = adapter.getGroupPosition(lastBucket * 25);
                            fragment.onRecyclerViewScrolled(view, lastBucket, headerTextsPosition);
                        }
                    }
                    fragment.onLoadMore(view);
                }
                // Updated after the load decision so the next idle event compares against this
                // one.
                previousItemCount = totalItemCount;
                wasAtEnd = isAtEnd;

                if (groupingEnabled) {
                    final GroupedRecyclerAdapter adapter = fragment.getRecyclerAdapter();
                    final int firstDateIndex = adapter.getGroupIndex(firstVisibleItem);
                    // A negative group index skips the bucket report.
                    if (firstDateIndex >= 0) {
                        final int bucket = firstDateIndex / 25;
                        if (lastBucket != bucket) {
                            // Passes the adapter position of the bucket's first group, e.g. group
                            // 50 for bucket 2.
                            final int headerTextsPosition = adapter.getGroupPosition(bucket * 25);
                            fragment.onRecyclerViewScrolled(view, bucket, headerTextsPosition);
                            lastBucket = bucket;
                        }
                    }
                }
            }
        }

    }

    public abstract void onLoadMore(RecyclerView view);

    /**
     * Receives the bucket index and the adapter position of that bucket's first group.
     */
    public abstract void onRecyclerViewScrolled(RecyclerView view, int bucket, int firstVisibleItemPosition);

    public void onReachedTop(RecyclerView view) {
        // Override to add functionality when recyclerView reaches top
    }

    /**
     * NO_POSITION means no restore is pending.
     */
    public int savedPosition = RecyclerView.NO_POSITION;
    public int savedPositionOffset = 0;
    public EndlessScrollListener scrollListener;
    /**
     * The flags below are read by EndlessScrollListener at each idle event.
     */
    public boolean skipNextLoad = false;
    public boolean autoLoadEnabled = true;
    public boolean groupingEnabled = true;
    public boolean notifyAtTopEnabled = false;


    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Created after super.a because the listener's constructor reads recyclerView and its
        // layout manager, which super sets.
        scrollListener = new EndlessScrollListener(this);
        recyclerView.a(scrollListener);
    }

    @Override
    public void Z() {
        // The listener is detached before super runs.
        recyclerView.b(scrollListener);
        super.Z();
    }

    @Override
    public void d(Bundle outState) {
        // Writes the empty-view flag itself because this override does not call super.
        outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());
        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).E();
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            outState.putInt("state:saved_position", firstVisibleItemPosition);
            View firstVisibleView = ((LinearLayoutManager) layoutManager).c(firstVisibleItemPosition);
            int firstVisibleItemTop = 0;
            // When layoutManager.w is true, the offset is measured from the list's bottom padding
            // edge to the view's bottom; otherwise it runs from the top padding edge to the view's
            // top. Example: view top 120, list top 0 and padding 16 give 104.
            if (((LinearLayoutManager) layoutManager).w) {
                if (firstVisibleView != null) {
                    firstVisibleItemTop = firstVisibleView.getBottom();
                }
                firstVisibleItemTop = recyclerView.getBottom() - recyclerView.getPaddingBottom() - firstVisibleItemTop;
            } else {
                if (firstVisibleView != null) {
                    firstVisibleItemTop = firstVisibleView.getTop();
                }
                firstVisibleItemTop -= recyclerView.getTop() + recyclerView.getPaddingTop();
            }
            outState.putInt("state:saved_position_offset", firstVisibleItemTop);
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (savedInstanceState != null) {
            // Without a saved entry, the defaults leave nothing pending and an offset of 0.
            savedPosition = savedInstanceState.getInt("state:saved_position", RecyclerView.NO_POSITION);
            savedPositionOffset = savedInstanceState.getInt("state:saved_position_offset", 0);
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void restoreScrollPosition(RecyclerView.Adapter adapter) {
        ((LinearLayoutManager) layoutManager).d(savedPosition, savedPositionOffset);
        // Clearing the fields makes the restore happen only once.
        savedPosition = RecyclerView.NO_POSITION;
        savedPositionOffset = 0;
    }

    /**
     * Inclusive at both ends, between the positions that E() and F() return.
     */
    public boolean isPositionVisible(int position) {
        return ((LinearLayoutManager) layoutManager).E() <= position &&
                ((LinearLayoutManager) layoutManager).F() >= position;
    }

    public void restorePositionIfNeeded() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A saved position at or past the item count waits; e.g. a saved position of 30 with 20
        // items is kept until more items arrive.
        if (adapter != null && adapter.a() > 0 && savedPosition != RecyclerView.NO_POSITION && savedPosition < adapter.a()) {
            restoreScrollPosition(adapter);
        }
    }

    public void scrollToTop(boolean animated) {
        if (animated) {
            // As in scrollToBottom, positions past 10 are first moved to 10, leaving a short
            // distance for the animated step to 0.
            if (((LinearLayoutManager) layoutManager).E() > 10) {
                ((LinearLayoutManager) layoutManager).h(10);
            }
            recyclerView.d(0);
        } else {
            ((LinearLayoutManager) layoutManager).h(0);
        }
    }

    public void scrollToBottom(boolean animated) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.a() > 0) {
            int itemCount = adapter.a();
            int position = itemCount - 1;
            if (animated) {
                // This mirrors scrollToTop. The list jumps to within 10 items of the end before
                // smooth scrolling. An empty adapter has no last item and is left as it is.
                if (((LinearLayoutManager) layoutManager).F() < itemCount - 10) {
                    ((LinearLayoutManager) layoutManager).h(itemCount - 10);
                }
                recyclerView.d(position);
            } else {
                ((LinearLayoutManager) layoutManager).h(position);
            }
        }
    }

    public void scrollToPosition(int position, boolean animated) {
        if (animated) {
            // Example: target 5 with first visible 40 jumps to 15 first; target 100 with F() at 50
            // jumps to 90 first.
            if (((LinearLayoutManager) layoutManager).E() > position + 10) {
                ((LinearLayoutManager) layoutManager).h(position + 10);
            } else if (((LinearLayoutManager) layoutManager).F() < position - 10) {
                ((LinearLayoutManager) layoutManager).h(position - 10);
            }
            recyclerView.d(position);
        } else {
            ((LinearLayoutManager) layoutManager).h(position);
        }
    }

}
