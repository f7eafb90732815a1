/*
 * Hosts a tabbed pager of group discussion threads for one PepperGroup. The group is read from the
 * fragment arguments on first creation and from saved state afterwards, then handed to the pager
 * adapter along with the tab titles.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.content.editor.TabbedPagerFragment;
import pager.GroupPagerAdapter;
import pager.base.FragmentAdapterBase;

public class GroupThreadsFragment extends TabbedPagerFragment {

    public PepperGroup group = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(com.preisjaeger.R.id.viewpager);
        setupTabs();

        // The starting tab comes from the arguments only on a fresh start, defaulting to tab 0
        // when absent; after recreation it is not applied again.
        if (savedInstanceState == null) {

            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            group = (PepperGroup) args.getParcelable("arg:group");
        } else {
            group = (PepperGroup) savedInstanceState.getParcelable("state:group");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back after recreation.
        outState.putParcelable("state:group", group);
    }

    @Override
    public FragmentAdapterBase createPagerAdapter() {
        return new GroupPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(com.preisjaeger.R.array.tab_titles_discussion_threads), group);
    }
}
