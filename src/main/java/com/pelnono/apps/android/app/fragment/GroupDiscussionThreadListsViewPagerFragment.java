/*
 * Pager of discussion-thread tabs for one group, with titles from a string-array resource, that
 * opens on the first tab, index 0.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;

import shared.mobile.app.core.ui.pager.GroupDiscussionThreadsPagerAdapter;

public class GroupDiscussionThreadListsViewPagerFragment
    extends GroupThreadListsViewPagerFragmentBase<GroupDiscussionThreadsPagerAdapter> {

  @Override
  public void b(Bundle bundle) {
    super.b(bundle);
  }

  @Override
  public void setGroup(PepperGroup group) {
    // Skipped when isSame reports an equal group. Otherwise the new group is stored, the pager is
    // updated, and the pager adapter, if already created, gets the group too.
    if (!PepperGroup.isSame(this.group, group)) {
      this.group = group;
      updateViewPager();
      if (pagerAdapter != null) {
        ((GroupDiscussionThreadsPagerAdapter) pagerAdapter).setGroup(group);
      }
    }
  }

  @Override
  public GroupDiscussionThreadsPagerAdapter createPagerAdapter() {
    return new GroupDiscussionThreadsPagerAdapter(
        A(),
        I().getStringArray(com.preisjaeger.R.array.tab_titles_group_discussion_threads),
        group);
  }

  @Override
  public int getDefaultTab() {
    return 0;
  }
}
