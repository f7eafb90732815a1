/*
 * Tabbed pager for one group's threads, where each tab's title comes from a string array resource.
 * Setting a different group rebuilds the tabs and passes the group to the existing pager adapter.
 * The first tab shown is the one at index 1.
 */
package app.ui.fragment2;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import pager.GroupSortPagerAdapter;

public class GroupThreadsFragment2 extends PepperGroupFragment<GroupSortPagerAdapter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setGroup2(PepperGroup group) {
        // Nothing happens when the new group equals the current one by PepperGroup.areEqual. This
        // avoids rebuilding tabs for a repeated call. The field is set before setupTabs runs, and
        // the adapter is updated only if it has already been created.
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
            setupTabs();

            if (pagerAdapter != null) {
                pagerAdapter.setGroup(group);
            }
        }
    }

    @Override
    public GroupSortPagerAdapter createPagerAdapter() {
        // The tab titles come from the tab_titles_group_deal_threads array, and the current group,
        // which may still be null, is passed in.
        GroupSortPagerAdapter adapter = new GroupSortPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_group_deal_threads), group);
        return adapter;
    }

    @Override
    public int getDefaultTab() {
        // The index is zero-based, so the second tab opens first.
        return 1;
    }
}
