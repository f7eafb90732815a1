/*
 * Ties the group pager fragment to group thread list pages. setGroup2 replaces the group only when
 * PepperGroup.areEqual reports a change, then rebuilds the tabs and hands the group to any
 * existing pager adapter.
 */
package app.ui.fragment2;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;

import pager.GroupBasePagerAdapter;

public abstract class PepperGroupFragment<PA extends GroupBasePagerAdapter> extends PepperGroupFragment2<GroupThreadListFragment, PA> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setGroup2(PepperGroup group) {

		if ( PepperGroup.areEqual(this.group, group) == false ) {

			this.group = group;

			setupTabs();

			if ( pagerAdapter != null ) {
				((GroupBasePagerAdapter) pagerAdapter).setGroup(group);
			}
		}
	}
}
