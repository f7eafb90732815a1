/*
 * Hosts a tab pager of feedback thread lists whose tab titles come from a string array. On first
 * creation it selects the tab given by arg:selected_tab, which defaults to 0.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.preisjaeger.R;

import app.content.editor.TabbedPagerFragment;
import pager.SortedPagerAdapter;
import pager.base.FragmentAdapterBase;

public class FeedbackTabsFragment extends TabbedPagerFragment {

    @Override
    public FragmentAdapterBase createPagerAdapter() {
        return new SortedPagerAdapter(getChildFragmentManager(), getResources()
            .getStringArray(R.array.tab_titles_feedback_threads));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupTabs();
        // Runs only on a fresh start, so after recreation the pager keeps its restored page.
        // Fragment arguments must be set here, since getArguments is used without a null check.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }
}
