/*
 * Base class for group thread pagers whose pages are GroupThreadListFragment instances. setGroup
 * pushes a changed group to the primary page and to every other live page.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.ui.fragment2.GroupThreadListFragment;

public abstract class GroupBasePagerAdapter
        extends StatefulPagerAdapter<GroupThreadListFragment> {
    public GroupBasePagerAdapter(FragmentManager fm, String[] titles, long threadTypeId, PepperGroup group) {
        super(fm, titles, threadTypeId, group);
    }

    public void setGroup(PepperGroup newGroup) {
        // Nothing happens when areEqual reports the groups equal; otherwise the primary page is
        // updated first and skipped in the loop, so it is not set twice.
        if (!PepperGroup.areEqual(this.group, newGroup)) {
            this.group = newGroup;

            GroupThreadListFragment primary = (GroupThreadListFragment) this.primaryFragment;
            if (primary != null) {
                primary.setGroup(newGroup);
            }

            for (Fragment fragment : fragments) {
                if (fragment != null && fragment != primary) {
                    ((GroupThreadListFragment) fragment).setGroup(newGroup);
                }
            }
        }
    }
}
