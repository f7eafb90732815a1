/*
 * Base for pagers of one group's thread lists. It stores the current group and pushes a changed
 * group to both the view pager and its adapter.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;

import shared.mobile.app.core.ui.pager.GroupThreadsPagerAdapter;

public abstract class GroupThreadListsViewPagerFragmentBase<P extends GroupThreadsPagerAdapter>
    extends DealThreadListsViewPagerFragmentBase<GroupThreadsFragment, P> {

  @Override
  public void b(Bundle bundle) {
    super.b(bundle);
  }

  public void setGroup(PepperGroup group) {
    // Repeated calls with an equal group do nothing, because isSame short-circuits them. The
    // adapter update is skipped while no pager adapter exists.
    if (!PepperGroup.isSame(this.group, group)) {
      this.group = group;
      updateViewPager();
      if (pagerAdapter != null) {
        ((GroupThreadsPagerAdapter) pagerAdapter).setGroup(group);
      }
    }
  }
}
