package app.content.editor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ui.suggestion.adapter.CursorRecyclerAdapter;

public abstract class PagedRecyclerFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter> extends LoaderListFragment<RV, A> {

    /**
     * Set when the fragment should load once it is next shown; cleared once handled.
     */
    public boolean shouldLoadOnShow = false;

    /** Tells whether this fragment has received a visibility hint, i.e. it is hosted in a view pager. */
    public boolean isInViewPager = false;

    /**
     * Set when the fragment became visible while attached, so onResume no longer recomputes
     * {@link #shouldLoadOnShow}.
     */
    public boolean isLoadedDirectly = false;

    /**
     * Tells whether onResume has already run at least once.
     */
    public boolean hasBeenShown = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored so a recreated fragment still knows it lives in a view pager before any
            // visibility hint arrives again.
            isInViewPager = savedInstanceState.getBoolean("state:is_in_view_pager");
        }
    }

    @Override public void onResume() {
        // On later resumes in a pager, the fragment loads only if it is the pager's current page,
        // or no TabbedPagerFragment parent is found.
        if (hasBeenShown && isInViewPager && !isLoadedDirectly) {
            Fragment fragment = getParentFragment();
            shouldLoadOnShow = fragment == null || !(fragment instanceof TabbedPagerFragment) || ((TabbedPagerFragment) fragment).pagerAdapter.primaryFragment == this;
        }
        super.onResume();
        if (isInViewPager && shouldLoadOnShow) {
            shouldLoadOnShow = false;
        }
        if (!hasBeenShown) hasBeenShown = true;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isInViewPager) isInViewPager = true;
        if (isVisibleToUser) {
            // Visible while attached means the load already happened; before attach, the load is
            // deferred to onResume.
            if (getContext() != null) {
                shouldLoadOnShow = false;
                isLoadedDirectly = true;
            } else {
                shouldLoadOnShow = true;
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:is_in_view_pager", isInViewPager);
    }
}
