/*
 * Pager of deal-thread tabs for one group, with titles from a string-array resource, that opens on
 * tab index 1 by default.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;

import shared.mobile.app.core.ui.pager.GroupDealThreadsPagerAdapter;

public class GroupDealThreadListsViewPagerFragment
    extends GroupThreadListsViewPagerFragmentBase<GroupDealThreadsPagerAdapter> {

  @Override
  public void b(Bundle bundle) {
    super.b(bundle);
  }

  @Override
  public void setGroup(PepperGroup group) {
    // Does nothing when PepperGroup.isSame reports the same group. Otherwise the field is set
    // before updateViewPager runs, and an existing pager adapter receives the new group.
    if (!PepperGroup.isSame(this.group, group)) {
      this.group = group;
      updateViewPager();
      if (pagerAdapter != null) {
        ((GroupDealThreadsPagerAdapter) pagerAdapter).setGroup(group);
      }
    }
  }

  @Override
  public GroupDealThreadsPagerAdapter createPagerAdapter() {
    return new GroupDealThreadsPagerAdapter(
        A(),
        I().getStringArray(com.preisjaeger.R.array.tab_titles_group_deal_threads),
        group);
  }

  @Override
  public int getDefaultTab() {
    return 1;
  }
}
