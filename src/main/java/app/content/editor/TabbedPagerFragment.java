/*
 * Hosts a ViewPager whose tabs are the TabLayout of the host activity, which must be a
 * TabLayoutActivity. onViewCreated binds the pager and calls setupTabs. setupTabs attaches an
 * adapter that is built on first use, or removes the adapter and hides the tabs while the
 * activity's empty state is visible. onActivityCreated then links the tabs to the pager and gives
 * each tab view a touch listener that drives the activity's tab strip controller. Refreshing
 * targets the adapter's primary fragment.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.preisjaeger.R;

import app.android.client.core.application.EmptyStateView;
import app.android.client.core.application.Refreshable;
import app.activity.base.TabLayoutActivity;
import pager.base.FragmentAdapterBase;

public abstract class TabbedPagerFragment<F extends Fragment, PA extends FragmentAdapterBase<F>> extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PA pagerAdapter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Runs before onActivityCreated, so the adapter is already set when setupWithViewPager
        // reads it.
        setupTabs();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TabLayoutActivity activity = (TabLayoutActivity) getActivity();
        ViewPager viewPager = this.viewPager;
        activity.tabLayout.setupWithViewPager(viewPager);
        HorizontalScrollView tabScrollView = activity.tabLayout;
        // The first child of the tab layout is taken as the strip that holds one view per tab. If
        // there is no child, the controller and listeners are skipped.
        LinearLayout tabStrip = (LinearLayout) tabScrollView.getChildAt(0);
        if (tabStrip != null) {
            activity.tabStripController = new TabLayoutActivity.TabStripController(activity.tabStripConfig, tabStrip, viewPager, null);
            TabLayoutActivity.TabStripTouchListener touchListener =
                    new TabLayoutActivity.TabStripTouchListener(activity.getBaseContext(), activity.tabStripController);
            int childCount = tabStrip.getChildCount();
            // All tab views share one listener, and each of them must be a LinearLayout.
            for (int i = 0; i < childCount; i++) {
                ((LinearLayout) tabStrip.getChildAt(i)).setOnTouchListener(touchListener);
            }
        }
        // This field is assigned only here, so selectTab needs onActivityCreated to have run
        // first.
        tabLayout = activity.tabLayout;
    }

    public void refreshSelectedFragment() {
        Fragment currentFragment = pagerAdapter != null ? pagerAdapter.primaryFragment : null;
        if (currentFragment != null) refreshFragment((F) currentFragment);
    }

    public void selectTab(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // An out-of-range index gives no tab, but the pager is still asked to move.
        if (tab != null) tab.select();
        viewPager.setCurrentItem(index);
    }

    public boolean isTabsEnabled() {
        FragmentActivity activity = requireActivity();
        // Activities that do not implement EmptyStateView always have tabs enabled.
        return !(activity instanceof EmptyStateView) || !((EmptyStateView) activity).isEmptyStateVisible();
    }

    /**
     * Attaches the adapter and shows the tabs if tabs are enabled, otherwise detaches the adapter and hides the tabs.
     */
    public void setupTabs() {
        HorizontalScrollView tabLayout = ((TabLayoutActivity) getActivity()).tabLayout;
        if (isTabsEnabled()) {
            int oldIndex = viewPager.getCurrentItem();
            viewPager.setAdapter(pagerAdapter != null ? pagerAdapter : (pagerAdapter = createPagerAdapter()));
            // The index read before setAdapter is applied again after it, so replacing the adapter
            // keeps the selected page. The adapter is built once and then reused.
            viewPager.setCurrentItem(oldIndex);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            viewPager.setAdapter(null);
            tabLayout.setVisibility(View.GONE);
        }
    }

    public abstract PA createPagerAdapter();

    public void refreshFragment(F fragment) {
        if (fragment instanceof Refreshable) ((Refreshable) fragment).refresh();
    }
}
