package app.ui.fragment2;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import pager.GroupTypePagerAdapter;
import pager.base.FragmentAdapterBase;

/**
 * Tabbed pager for the discussions of one group, taking tab titles from a string array and opening
 * on tab 0.
 */
public class GroupDiscussionFragment extends PepperGroupFragment<GroupTypePagerAdapter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setGroup2(PepperGroup group) {
        // A group equal to the current one, as judged by areEqual, changes nothing; otherwise the
        // tabs are rebuilt and the group is passed to the pager adapter if one exists.
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
            setupTabs();
            FragmentAdapterBase pagerAdapter = this.pagerAdapter;
            if (pagerAdapter != null) {
                ((GroupTypePagerAdapter) pagerAdapter).setGroup(group);
            }
        }
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }

    @Override
    public GroupTypePagerAdapter createPagerAdapter() {
        return new GroupTypePagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.tab_titles_group_discussion_threads), group);
    }
}
